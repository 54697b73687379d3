/*
 * Draws a pill-shaped horizontal bar. The whole content area is drawn in trackColor, then the same
 * rounded shape, cut to progress/max of the width, is drawn in progressColor on top. setMax and
 * setProgress store their values without clamping and only invalidate, so all limits are applied
 * in onDraw.
 */
package com.evlalia.code.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evlalia.R;

/**
 * 圆角横向进度条（如经验值）：底色上按 progress/max 的比例画出进度
 */
public class ProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int trackColor;//底色
    private int progressColor;//进度颜色
    private int max = 100;
    private int progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressView, defStyleAttr, 0);
        // Without these attributes the track falls back to a light grey and the progress to an
        // amber fill.
        trackColor = typedArray.getColor(R.styleable.ProgressView_trackColor, 0xFFE0E0E0);
        progressColor = typedArray.getColor(R.styleable.ProgressView_progressColor, 0xFFFFB300);
        typedArray.recycle();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // A radius of half the content height makes both ends fully round.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        paint.setColor(trackColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // No bar is drawn when max or progress is zero or negative, which also keeps the division
        // below from using a zero max.
        if (max > 0 && progress > 0) {
            // Progress above max is capped at full width. Example: content 200 px wide, progress
            // 30 and max 100 give right = left + 60.
            rect.right = left + (right - left) * Math.min(progress, max) / max;
            paint.setColor(progressColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
