/*
 * Shows a looping guide animation and background for the game named by the gameIndex extra, before
 * that game starts. For the literacy game (index 1), a Handler alternates the background image:
 * after an initial 1300 ms delay, the alternate image shows for 600 ms, then the normal one for
 * 1250 ms, and so on. Tapping the background marks the guide as seen under guideKey, forwards the
 * same extras to GameActivity and closes this screen.
 */
package com.evlalia.learn.ui.activity.game;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseActivity;

import unnamed.SystemInfoPrefs;

/**
 * 需要新手引导的游界面
 */
public class NoviceGuideActivity extends LearnBaseActivity implements View.OnClickListener {

    /**
     * Preference key chosen per game in onBindView; it stays null for game indices other than 0
     * and 1.
     */
    private String guideKey;
    private AnimationDrawable guideAnimation;
    private ImageView backgroundView;
    /**
     * 通过 Handler 交替切换识字新手引导的背景
     */
    private Handler handler;
    /**
     * The two runnables re-post each other in an endless cycle that ends only when onDestroy
     * removes the pending callbacks.
     */
    private Runnable showBgRunnable = new Runnable() {
        @Override
        public void run() {
            backgroundView.setImageResource(R.drawable.ic_novice_guide_argue_word_bg_show);
            handler.postDelayed(hideBgRunnable, 600);
        }
    };
    private Runnable hideBgRunnable = new Runnable() {
        @Override
        public void run() {
            backgroundView.setImageResource(R.drawable.ic_novice_guide_argue_word_bg);
            handler.postDelayed(showBgRunnable, 1250);
        }
    };
    private Bundle extras;

    @Override
    public Object setLayout() {
        return R.layout.activity_novice_guide;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        backgroundView = (ImageView) UiTool.findViewById(this, R.id.iv_game_type_bg);
        final ImageView noviceGuideView = (ImageView) UiTool.findViewById(this, R.id.iv_game_type);

        //根据不同的游戏类型加载不同的新手引导背景以及动画
        extras = getIntent().getExtras();
        switch (extras.getInt("gameIndex")) {
            case 1:
                backgroundView.setImageResource(R.drawable.ic_novice_guide_argue_word_bg);
                guideKey = "noviceGuideLiteracy";
                guideAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.ic_novice_guide_argue_word);
                handler = new Handler();
                handler.postDelayed(showBgRunnable, 1300);
                break;

            case 0:
                backgroundView.setImageResource(R.drawable.ic_novice_guide_quick_bg);
                guideKey = "noviceGuideQuick";
                guideAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.ic_novice_guide_quick);
                break;
        }

        // Only games 0 and 1 load an animation, so no animation is started for any other index;
        // setOneShot(false) makes it loop until onDestroy stops it.
        if (guideAnimation != null) {
            noviceGuideView.setImageDrawable(guideAnimation);
            guideAnimation.setOneShot(false);
            guideAnimation.start();
        }

        backgroundView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (guideAnimation != null) {
            guideAnimation.stop();
        }
        if (handler != null) {
            // Passing null removes every pending runnable on this handler, which breaks the
            // show/hide cycle.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_game_type_bg:
                //点击后本地记录为已经查看过此游戏的新手引导
                SystemInfoPrefs.getInstance().putInt(guideKey, 1);

                //并跳转到相应的小游戏界面
                Intent intent = new Intent();
                // The original extras, including gameIndex, are passed on so GameActivity receives
                // the same launch parameters.
                intent.putExtras(extras);
                intent.setClass(this, GameActivity.class);
                GameActivity.startGame(this,intent);
                finish();
                break;
            default:
                break;
        }
    }
}
