/*
 * Game host contract: loads fragments and exposes the session's GameData.
 */
package com.evlalia.learn.ui.view;

import com.evlalia.code.fragment.BaseFragment;
import com.evlalia.code.view.BaseView;

public interface GameView extends BaseView {
    void loadRootFragment(BaseFragment fragment);

    void loadGameView(BaseFragment fragment);

    GameData getGameData();
}
