/*
 * Contract for a host that is given a built GameCompleteFragment and shows it.
 */
package com.evlalia.learn.ui.view;

import com.evlalia.code.view.BaseView;
import com.evlalia.learn.ui.fragment.game.complete.GameCompleteFragment;

/**
 * 展示结束
 */

public interface GameCompletionView extends BaseView {
    void showFragment(GameCompleteFragment completeFragment);
}
