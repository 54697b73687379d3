/*
 * Gives a linear RecyclerView layout manager that replaces the default smooth scroll with a
 * LinearSmoothScroller paced at 64 ms per inch. The scroller takes its scroll direction from this
 * manager's computeScrollVectorForPosition.
 */
package com.evlalia.learn.ui.adapter.game.color;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class ColorHalfScrollLinearLayoutManager extends LinearLayoutManager {
    public ColorHalfScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Delegating to the outer manager lets the scroller know which way to move
                        // while the target view is not yet laid out.
                        return ColorHalfScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }

                    // This returns the milliseconds per pixel
                    @Override
                    protected float calculateSpeedPerPixel
                    (DisplayMetrics displayMetrics) {
                        // At 480 dpi this yields about 0.133 ms per pixel, so 600 px lasts about
                        // 80 ms.
                        return 64f / displayMetrics.densityDpi;
                    }
                };

        linearSmoothScroller.setTargetPosition(position);

        startSmoothScroll(linearSmoothScroller);
    }
}
