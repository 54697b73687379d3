/*
 * Base presenter for game screens; it takes the shared GameData from the hosting activity.
 */
package com.evlalia.learn.presenter.game;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.MVPresenter;
import com.evlalia.code.view.BaseView;
import com.evlalia.learn.model.NetWorkModel;
import com.evlalia.learn.ui.view.GameData;
import com.evlalia.learn.ui.view.GameView;

public abstract class BaseGamePresenter <T extends NetWorkModel, V extends BaseView> extends MVPresenter<T, V> {

    protected GameData gameData;

    public BaseGamePresenter(BaseActivity context, V v ) {
        super(context,v);

    }

    /**
     * 初始化数据
     */
    public void initData() {

        // The activity passed to the constructor must implement GameView, or this cast throws
        // ClassCastException. Until initData runs, getGameData returns null.
        gameData = ((GameView) mContext).getGameData();

    }

    public GameData getGameData() {
        return gameData;
    }
}
