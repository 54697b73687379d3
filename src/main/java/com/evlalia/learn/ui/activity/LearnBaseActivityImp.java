/*
 * Same lifecycle base as LearnBaseActivity, but it passes saved state to the parent unchanged and
 * keeps the parent's status-bar embellishment and bar style. It registers with GameManager before
 * the parent onCreate and unregisters before the parent onDestroy.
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

public abstract class LearnBaseActivityImp<P extends BasePresenter> extends BaseActivity<P> {
    /**
     * **************************************** 继承方法 *******************************************
     */

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        DimenUtil.setCustomDensity(this, (Application) AppData.getApplicationContext());
        GameManager.getInstance().addActivity(this);
        // Unlike LearnBaseActivity, a recreated activity gets its saved state back here.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // If this call throws MvpUninitializedException, the result is ignored without error
            // once the parent handler has run.
            getPresenter().onActivityResult(requestCode, resultCode, data);
        } catch (MvpUninitializedException exception) {
        }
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
        GameManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
