/*
 * Package-private contract for applying child insets and choosing whether to draw the status bar.
 */
package com.evlalia.learn.ui.widget;

interface DrawerLayoutImpl {

    void setChildInsets(Object insets, boolean drawStatusBar);
}
