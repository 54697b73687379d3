/*
 * Fades a view's background colour over 360 ms using ARGB interpolation, starting from the last
 * colour set or reached. The view is disabled when a fade starts and enabled when it ends, so taps
 * are ignored during the fade.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

public class ColorFadeAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    private View view;
    private ValueAnimator animator;
    private int color;

    public ColorFadeAnimator(View view) {
        this.view = view;
        animator = new ValueAnimator();
        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.setDuration(360);
    }

    public void setColor(int color) {
        this.color = color;
        view.setBackgroundColor(color);
    }

    public void animateToColor(int color) {
        // The start value is whatever onAnimationUpdate stored last, so an interrupted fade
        // continues from its midway colour. Cancelling a running fade also fires onAnimationEnd,
        // which briefly re-enables the view until the new start disables it.
        animator.cancel();
        animator.setObjectValues(this.color, color);
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        color = (int) animation.getAnimatedValue();
        view.setBackgroundColor(color);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setEnabled(false);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setEnabled(true);
    }
}
