/*
 * Wraps one ValueAnimator at a time and fans its events out to listener lists that outlive each
 * animator. setValueAnimator builds a fresh animator, stopping the old one, and attaches two
 * listeners that forward values and normal ends; startAnimator applies the stored duration and
 * interpolator just before starting, so setDuration or setInterpolator called after
 * setValueAnimator still take effect.
 */
package com.evlalia.code.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * A float animation set up builder-style: setValueAnimator(from, to[, duration]) then
 * startAnimator(). Update listeners get each value; end listeners hear when it runs to its end
 * (not when a new run or cancelAnimator stops it).
 */
public class AnimUtil {
    private ValueAnimator valueAnimator;
    private long duration = 300;
    private TimeInterpolator interpolator;
    /**
     * Both lists are shared by every animator this object builds, so a listener added once is
     * called on every later run too.
     */
    private final List<UpdateListener> updateListeners = new ArrayList<>();
    private final List<EndListener> endListeners = new ArrayList<>();

    public AnimUtil setValueAnimator(float from, float to, long duration) {
        this.duration = duration;
        return setValueAnimator(from, to);
    }

    /**
     * Animates from..to with the current duration; a run still going is stopped.
     */
    public AnimUtil setValueAnimator(float from, float to) {
        cancelAnimator();
        valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Iterates over a copy so a listener that adds another listener during the
                // callback does not cause a ConcurrentModificationException.
                for (UpdateListener listener : new ArrayList<>(updateListeners)) {
                    listener.progress(value);
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            // One flag per animator: ValueAnimator calls onAnimationEnd right after
            // onAnimationCancel, and this flag keeps a cancelled run from reaching the end
            // listeners.
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                // Reset on each start so a run that was cancelled earlier does not silence a later
                // restart of the same animator.
                canceled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    for (EndListener listener : new ArrayList<>(endListeners)) {
                        listener.endUpdate(animation);
                    }
                }
            }
        });
        return this;
    }

    public AnimUtil setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimUtil setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimUtil addUpdateListener(UpdateListener listener) {
        updateListeners.add(listener);
        return this;
    }

    public AnimUtil addEndListener(EndListener listener) {
        endListeners.add(listener);
        return this;
    }

    /**
     * Starts the animation last set with setValueAnimator.
     */
    public void startAnimator() {
        if (valueAnimator != null) {
            valueAnimator.setDuration(duration);
            if (interpolator != null) {
                valueAnimator.setInterpolator(interpolator);
            }
            valueAnimator.start();
        }
    }

    public void cancelAnimator() {
        // Only a started animator is cancelled, so calling this before any setValueAnimator or
        // after a run has ended does nothing.
        if (valueAnimator != null && valueAnimator.isStarted()) {
            valueAnimator.cancel();
        }
    }

    public interface UpdateListener {
        /**
         * @param progress the animated value
         */
        void progress(float progress);
    }

    public interface EndListener {
        void endUpdate(Animator animator);
    }
}
