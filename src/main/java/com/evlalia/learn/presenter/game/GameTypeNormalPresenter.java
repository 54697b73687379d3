/*
 * Base for standard game presenters. On completion it writes the right answer count into the
 * shared bundle, both as an int and as a string, and then runs the parent's completion handling.
 */
package com.evlalia.learn.presenter.game;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.learn.model.game.GameCompleteModel;
import com.evlalia.learn.ui.view.game.SingleView;

/**
 * 作为标准游戏的P层抽象类
 */

public abstract class GameTypeNormalPresenter<T extends GameCompleteModel, V extends SingleView> extends GameTypePresenter<T, V> {


    public GameTypeNormalPresenter(BaseActivity context, V view) {
        super(context, view);
    }

    @Override
    public void answerComplete() {//完成通知
        // Both values are stored before the parent's completion runs.
        gameData.getBundle().putInt("rightNumber", modelPresenter.getRightNumber());
        gameData.getBundle().putString("militaryExploits", String.valueOf(modelPresenter
                .getRightNumber()));
        super.answerComplete();
    }


}
