/*
 * Contract for a component that hands a fragment its Bundle data.
 */
package com.evlalia.learn.ui.view;

import android.os.Bundle;

public interface TransmitInfoToFragment {
    Bundle getData();
}
