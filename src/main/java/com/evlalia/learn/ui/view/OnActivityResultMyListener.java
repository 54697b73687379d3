/*
 * Callback that carries activity-result arguments under its own method name.
 */
package com.evlalia.learn.ui.view;

import android.content.Intent;

public interface OnActivityResultMyListener {
    void onActivityMyResult(int requestCode, int resultCode, Intent data);
}
