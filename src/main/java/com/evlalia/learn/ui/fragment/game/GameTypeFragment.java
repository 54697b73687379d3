/*
 * Base for game screens that show the countdown in the toolbar title and replace themselves with
 * the completion fragment when the game ends. After each answer it shows a right-or-wrong icon:
 * AnimUtil animates the icon's alpha up to 1, and a handler fades it back to 0 two seconds later.
 * isRightAlpha tracks the current alpha, so each new animation starts from where the last one
 * stopped. onBindView must find the icon and initViewLater must create animUtil before
 * startRightOrWrongAnim runs.
 */
package com.evlalia.learn.ui.fragment.game;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.evlalia.code.utils.AnimUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.presenter.game.BaseGamePresenter;
import com.evlalia.learn.ui.fragment.game.complete.GameCompleteFragment;
import com.evlalia.learn.ui.view.GameTypeView;

public abstract class GameTypeFragment<T extends BaseGamePresenter> extends BaseGameFragment<T> implements GameTypeView, AnimUtil.EndListener {

    protected Handler animatorHandler = new Handler();
    protected AnimUtil animUtil;
    /**
     * Latest alpha reported by the animation. It is used as the start value, so an interrupted
     * fade does not jump.
     */
    protected float isRightAlpha;
    /**
     * 动画更新监听
     */
    private AnimUtil.UpdateListener animUtilUpdateListener = new AnimUtil.UpdateListener() {
        @Override
        public void progress(float progress) {
            isRightAlpha = progress;
            if (i_btn_is_it_right != null) {
                i_btn_is_it_right.setAlpha(progress);
            }
        }
    };
    /**
     * 延迟线程
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Fades from the current alpha down to 0 over 280 ms.
            animUtil.setValueAnimator(isRightAlpha, 0, 280L);
            animUtil.startAnimator();
        }
    };
    private ImageView i_btn_is_it_right;

    @Override
    public void countDown(String countDown) {
        toolBar.setTitle(countDown);
    }

    @Override
    public void showCompleteFragment(GameCompleteFragment gameCompleteFragment) {
        startWithPop(gameCompleteFragment);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        i_btn_is_it_right = UiTool.findViewById(rootView, R.id.i_btn_is_it_right);//对错提示
        if (i_btn_is_it_right != null) {
            // Hidden until the first answer is shown.
            i_btn_is_it_right.setAlpha(0);
        }
    }

    @Override
    public void initViewLater() {
        super.initViewLater();
        animUtil = new AnimUtil();
        animUtil.setInterpolator(new AccelerateDecelerateInterpolator());
        animUtil.addUpdateListener(animUtilUpdateListener);
        animUtil.addEndListener(this);
    }

    @Override
    public void endUpdate(Animator animator) {
    }

    @Override
    public void onDestroyView() {
        // Drops any pending fade so it cannot run after the view is destroyed.
        animatorHandler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    protected void startRightOrWrongAnim(boolean rightOrWrong) {
        if (i_btn_is_it_right != null) {
            i_btn_is_it_right.setImageResource(rightOrWrong ? R.mipmap.ic_right : R.mipmap.ic_forse);
            animUtil.setValueAnimator(isRightAlpha, 1f, 280L);
            animUtil.startAnimator();
            // Removing the callback first restarts the two-second timer. For example, answers at 0
            // s and 1.5 s give a single fade, starting at 3.5 s.
            animatorHandler.removeCallbacks(runnable);
            animatorHandler.postDelayed(runnable, 2000L);
        }
    }
}
