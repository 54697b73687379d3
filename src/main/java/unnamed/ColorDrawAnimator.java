/*
 * Shows a colour in a view as an oval drawable with a white outline, and fades it to a new colour
 * over 360 ms using ARGB interpolation. setColor jumps to a colour at once. animateToColor
 * interpolates from the colour last shown, which onAnimationUpdate keeps current in the color
 * field. The view is disabled on creation, and only setEnabled turns it back on.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.evlalia.learn.model.game.color.po.ColorFlag;

public class ColorDrawAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    private View view;
    private ValueAnimator animator;
    private int color;
    private GradientDrawable background;

    public ColorDrawAnimator(View view) {
        this.view = view;
        // The listener callbacks never change the enabled state, so callers must enable the view
        // through setEnabled.
        view.setEnabled(false);
        animator = new ValueAnimator();
        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.setDuration(360);
        background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setStroke(ColorFlag.getColorScrawlStrokeWidth(), Color.WHITE);
        // The same drawable instance is reused and set again on every colour change.
        view.setBackgroundDrawable(background);
    }

    public void setColor(int color) {
        this.color = color;
        background.setColor(this.color);
        view.setBackgroundDrawable(background);
    }

    public void animateToColor(int color) {
        // Cancelling first makes the new fade start from the colour reached so far, since every
        // update writes it into color. For example, a fade from red stopped halfway begins its
        // next fade from that midway colour.
        animator.cancel();
        animator.setObjectValues(this.color, color);
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        color = (int) animation.getAnimatedValue();
        background.setColor(color);
        view.setBackgroundDrawable(background);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }
}
