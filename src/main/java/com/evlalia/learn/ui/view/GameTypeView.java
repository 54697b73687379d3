/*
 * Refreshable game screen that shows a countdown text, a correct-answer count and a completion
 * fragment.
 */
package com.evlalia.learn.ui.view;

import com.evlalia.learn.ui.fragment.game.complete.GameCompleteFragment;

public interface GameTypeView extends RefreshView {
    void countDown(String time);

    void showCompleteFragment(GameCompleteFragment completeFragment);

    void setRightNumber(String rightNumber);
}
