/*
 * Base view with a single refresh callback; many screen contracts extend it.
 */
package com.evlalia.learn.ui.view;

import com.evlalia.code.view.BaseView;

public interface RefreshView extends BaseView {
    void refresh();
}
