/*
 * Toolbar base like LearnBaseToolBarActivity, but without its toolbar styling, bar style or
 * status-bar override, and it passes saved state to the parent unchanged. It adds itself to
 * GameManager before the parent onCreate and forwards resume and pause to analytics. It never
 * calls GameManager resume or pause.
 */
package com.evlalia.learn.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evlalia.code.app.AppData;
import com.telbetia.code.exception.MvpUninitializedException;
import com.telbetia.code.ui.activity.CustomToolBarActivity;
import com.evlalia.code.utils.DimenUtil;

import unnamed.BasePresenter;
import unnamed.GameManager;
import unnamed.UmengHelper;

public abstract class LearnBaseToolBarActivityImp<P extends BasePresenter> extends CustomToolBarActivity<P> {
    /**************************************** 继承方法 ***********************************************/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        DimenUtil.setCustomDensity(this, (Application) AppData.getApplicationContext());
        GameManager.getInstance().addActivity(this);
        // Saved state reaches the parent as given, so a recreated screen can restore it.
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // An MvpUninitializedException from this call drops the result without error.
            getPresenter().onActivityResult(requestCode, resultCode, data);
        } catch (MvpUninitializedException exception) {
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on resume; removing first keeps a single entry after onCreate.
        GameManager.getInstance().removeActivity(this);
        GameManager.getInstance().addActivity(this);
        UmengHelper.resumeAnalytics(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistered on pause and registered again in onResume.
        GameManager.getInstance().removeActivity(this);
        UmengHelper.pauseAnalytics(this);
    }
}
