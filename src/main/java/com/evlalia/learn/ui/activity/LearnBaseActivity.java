/*
 * Base activity for the learn screens. It applies the app's custom density before the parent
 * onCreate and keeps the activity registered in GameManager from onCreate until onDestroy. It
 * forwards resume and pause to GameManager and analytics, and passes activity results on to the
 * presenter.
 */
package com.evlalia.learn.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evlalia.code.app.AppData;
import com.telbetia.code.exception.MvpUninitializedException;
import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.DimenUtil;

import unnamed.BasePresenter;
import unnamed.GameManager;
import unnamed.UmengHelper;

public abstract class LearnBaseActivity<P extends BasePresenter> extends BaseActivity<P> {
    /**************************************** 继承方法 **********************************************/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        DimenUtil.setCustomDensity(this, (Application) AppData.getApplicationContext());
        GameManager.getInstance().addActivity(this);
        // 始终不恢复保存的状态
        super.onCreate(savedInstanceState != null ? null : savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // When this call throws MvpUninitializedException the result is dropped silently,
            // after the parent handler has already run.
            getPresenter().onActivityResult(requestCode, resultCode, data);
        } catch (MvpUninitializedException exception) {
        }
    }

    @Override
    public void initViewBefore() {
        super.initViewBefore();
        setShowStatusBarEmbellishView(false);
    }

    @Override
    protected void initBarStyle() {
        setBarStyle(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameManager.getInstance().resume();
        UmengHelper.resumeAnalytics(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameManager.getInstance().pause();
        UmengHelper.pauseAnalytics(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before the parent onDestroy, mirroring the registration that precedes the parent
        // onCreate.
        GameManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
