package com.evlalia.code.activity;

import com.telbetia.code.contract.MvpContract;

/**
 * Activity for light screens: drawn under a transparent status bar with dark status bar icons; its
 * views make room for the status bar themselves.
 */
public abstract class LightActivity<T extends MvpContract.BaseMvpPresenter> extends BaseActivity<T> {

    @Override
    protected void initBarStyle() {
        setBarStyle(1);
    }

    @Override
    public void initViewBefore() {
        super.initViewBefore();
        setShowStatusBarEmbellishView(false);
    }
}
