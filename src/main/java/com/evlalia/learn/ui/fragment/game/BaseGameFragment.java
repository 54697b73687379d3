/*
 * Base for toolbar game screens; each concrete subclass must supply initPresenter to create its
 * game presenter.
 */
package com.evlalia.learn.ui.fragment.game;

import com.evlalia.code.fragment.ToolBarFragment;
import com.evlalia.learn.presenter.game.BaseGamePresenter;

public abstract class BaseGameFragment<T extends BaseGamePresenter> extends ToolBarFragment<T> {

    protected abstract void initPresenter();

}
