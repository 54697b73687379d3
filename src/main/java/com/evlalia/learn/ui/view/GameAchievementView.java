/*
 * Achievement screen with a single refresh callback and no base view.
 */
package com.evlalia.learn.ui.view;

public interface GameAchievementView {

    void refresh();
}
