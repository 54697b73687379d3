/*
 * Base for toolbar screens on top of CustomToolBarActivity. It applies the custom density,
 * discards saved state and styles the toolbar as transparent with a back icon. GameManager
 * registration follows the visible lifetime: added in onCreate, renewed in onResume and dropped in
 * onPause. There is no onDestroy override, so a paused activity stays unregistered. Unlike
 * LearnBaseActivity, it calls only GameManager add and remove, never resume or pause.
 */
package com.evlalia.learn.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evlalia.code.app.AppData;
import com.telbetia.code.exception.MvpUninitializedException;
import com.telbetia.code.ui.activity.CustomToolBarActivity;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.learn.R;

import unnamed.BasePresenter;
import unnamed.GameManager;
import unnamed.UmengHelper;

public abstract class LearnBaseToolBarActivity<P extends BasePresenter> extends CustomToolBarActivity<P> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        DimenUtil.setCustomDensity(this, (Application) AppData.getApplicationContext());
        GameManager.getInstance().addActivity(this);
        // 始终不恢复保存的状态
        super.onCreate(savedInstanceState != null ? null : savedInstanceState);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        // Zero elevation and a transparent background remove the toolbar's shadow and fill, while
        // the title text takes R.color.textColor.
        setToolBarElevation(0);
        setToolBarBackgroundColor(Color.TRANSPARENT);
        setNavigationIcon(R.mipmap.ic_back);
        getTitleView().setTextColor(getResources().getColor(R.color.textColor));
        showNavigation();
    }

    @Override
    protected void initBarStyle() {
        setBarStyle(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // An MvpUninitializedException from the presenter call is swallowed, so the result is
            // simply not forwarded.
            getPresenter().onActivityResult(requestCode, resultCode, data);
        } catch (MvpUninitializedException exception) {
        }
    }

    @Override
    public void initViewBefore() {
        super.initViewBefore();
        setShowStatusBarEmbellishView(false);
    }

    /**
     * 设定根布局颜色
     *
     * @param swipeBackLayoutColor 颜色值
     */
    protected void setRootViewColor(int swipeBackLayoutColor) {
        // Delegates unchanged to the parent's setCodeRootViewColor.
        setCodeRootViewColor(swipeBackLayoutColor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before adding pairs with the add from onCreate on the first resume, and with
        // the removal from onPause on later resumes.
        GameManager.getInstance().removeActivity(this);
        GameManager.getInstance().addActivity(this);
        UmengHelper.resumeAnalytics(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistered from GameManager on every pause and registered again in onResume.
        GameManager.getInstance().removeActivity(this);
        UmengHelper.pauseAnalytics(this);
    }
}
