/*
 * Wires the splash screen to its presenter. onBindView finds the ad image and the skip text and
 * sends clicks on both to onClick. initViewLater hands the activity to SplashPresenter and starts
 * launch(), and the presenter then calls back showAd, showSkipButton and showCountdown. A click on
 * the skip text goes to goMain(), and a click on the ad goes to skipAd().
 */
package com.evlalia.learn.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.squareup.picasso.Picasso;

import unnamed.SplashContract;
import unnamed.SplashPresenter;

/**
 * Launcher: shows the splash, and the ad with its skip countdown, while SplashPresenter decides
 * between the guide, login and the main screen.
 */
public class SplashActivity extends LearnBaseActivity<SplashContract.SplashPresenterContract>
        implements SplashContract.SplashView, View.OnClickListener {

    private ImageView adView;
    private TextView skipView;

    @Override
    public Object setLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        adView = UiTool.findViewById(this, R.id.iv_splash_ad);
        skipView = UiTool.findViewById(this, R.id.tv_splash_skip);
        // Both views share this activity as their listener, and onClick tells them apart by
        // identity.
        adView.setOnClickListener(this);
        skipView.setOnClickListener(this);
    }

    @Override
    public void initViewLater() {
        SplashPresenter.show(this);
        getPresenter().launch();
    }

    @Override
    public void showAd(String imgUrl) {
        Picasso.with(this).load(imgUrl).into(adView);
    }

    @Override
    public void showSkipButton() {
        skipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCountdown(String seconds) {
        // The seconds string is formatted into the splash_skip resource text, so that resource
        // decides how the countdown reads.
        skipView.setText(getString(R.string.splash_skip, seconds));
    }

    @Override
    public void onClick(View v) {
        if (v == skipView) {
            getPresenter().goMain();
        } else {
            getPresenter().skipAd();
        }
    }
}
