/*
 * Animates a view's background from its current colour to a target colour with ArgbEvaluator over
 * 360 ms. The colour of each frame is recorded, so the next animation starts from wherever the
 * last one stopped. The view is disabled while animating and enabled again when the animation
 * ends.
 */
package com.evlalia.learn.presenter.game.color;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

public class ChangeColorTool implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    private ValueAnimator colorAnimator;
    private View option;

    /**
     * Set directly by initColor and updated on every frame; it stays 0 until one of these runs.
     */
    private int presentColor;

    public ChangeColorTool(View option) {
        this.option = option;

        colorAnimator = new ValueAnimator();
        colorAnimator.addUpdateListener(this);
        colorAnimator.addListener(this);
        colorAnimator.setDuration(360L);
    }

    public void initColor(int color) {
        presentColor = color;
        option.setBackgroundColor(color);
    }

    public void startChangeColor(final int color) {
        // After cancelling, presentColor still holds the last drawn frame, so an interrupted fade
        // resumes smoothly from that colour.
        colorAnimator.cancel();
        colorAnimator.setObjectValues(presentColor, color);
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        presentColor = (Integer) animation.getAnimatedValue();
        option.setBackgroundColor(presentColor);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        option.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        option.setEnabled(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
