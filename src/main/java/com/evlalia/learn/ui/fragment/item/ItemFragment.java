/*
 * Base for main-screen tab fragments. When the host activity implements MainView it is kept in
 * mainView; otherwise mainView stays null.
 */
package com.evlalia.learn.ui.fragment.item;

import android.app.Activity;

import com.evlalia.code.fragment.BaseFragment;
import com.evlalia.code.presenter.BasePresenter;
import com.evlalia.learn.ui.view.MainView;

public abstract class ItemFragment <T extends BasePresenter> extends BaseFragment<T> {
    protected MainView mainView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof MainView) {
            mainView = (MainView) activity;
        }
    }
}
