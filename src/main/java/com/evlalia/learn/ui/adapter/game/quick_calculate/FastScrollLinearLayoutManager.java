/*
 * Builds a linear RecyclerView layout manager whose smooth scroll keeps the library's default
 * per-pixel speed but limits how long any single timed stretch can take. The scroller takes its
 * direction from this manager and is started on the target position passed in.
 */
package com.evlalia.learn.ui.adapter.game.quick_calculate;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class FastScrollLinearLayoutManager extends LinearLayoutManager {
    public FastScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return FastScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }

                    // This returns the milliseconds per pixel
                    @Override
                    protected float calculateSpeedPerPixel
                    (DisplayMetrics displayMetrics) {
                        return super.calculateSpeedPerPixel(displayMetrics);
                    }

                    // The scroll distance used for the duration is capped at 3000 pixels
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        int timedDistance = 0;
                        // Distances above 3000 px are timed as exactly 3000 px, so a 9000 px
                        // stretch lasts no longer than a 3000 px one and long jumps still end
                        // quickly; shorter distances pass through unchanged.
                        if (dx > 3000) {
                            timedDistance = 3000;
                        } else {
                            timedDistance = dx;
                        }
                        super.calculateTimeForScrolling(timedDistance);
                        return super.calculateTimeForScrolling(timedDistance);
                    }
                };

        // The target must be set before startSmoothScroll, which begins the run.
        linearSmoothScroller.setTargetPosition(position);

        startSmoothScroll(linearSmoothScroller);
    }
}
