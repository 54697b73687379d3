package com.evlalia.learn.ui.fragment.game;

import com.evlalia.code.fragment.ToolBarFragment;
import com.evlalia.learn.presenter.game.BaseGamePresenter;

public abstract class BaseGameFragment<T extends BaseGamePresenter> extends ToolBarFragment<T> {

    @Override
    public void initViewLater() {
        super.initViewLater();
        // Runs after the parent's view setup, so subclasses can look up views inside
        // initPresenter.
        initPresenter();
    }

    protected abstract void initPresenter();

}
