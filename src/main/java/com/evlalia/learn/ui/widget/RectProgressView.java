/*
 * TextView that fills a rectangle behind its text, with a width equal to progress/max of the
 * view's width; each setter redraws at once.
 */
package com.evlalia.learn.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evlalia.learn.R;

/**
 * 矩形进度按钮：已完成的部分从左向右填充，文字显示在进度之上
 */
public class RectProgressView extends TextView {
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public RectProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    public int getMax() {
        return max;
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
        // Nothing is drawn when max ≤ 0, which avoids dividing by zero, or when progress ≤ 0.
        // Progress above max is clamped. For example, a width of 300, max 100 and progress 40 fill
        // 120 pixels.
        if (max > 0 && progress > 0) {
            canvas.drawRect(0, 0, getWidth() * Math.min(progress, max) / (float) max, getHeight(), progressPaint);
        }
        // The text is drawn after the rectangle so it lies on top.
        super.onDraw(canvas);
    }
}
