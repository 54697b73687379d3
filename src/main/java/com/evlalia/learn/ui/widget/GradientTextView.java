/*
 * Paints a TextView's text with a horizontal linear gradient. setGradient stores the two colours
 * and switches the gradient on, and updateShader builds a LinearGradient across the current width
 * and puts it on the text paint. The width is 0 until layout, so onSizeChanged rebuilds the shader
 * once a size is known and again on each resize.
 */
package com.evlalia.learn.ui.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 文字颜色从左到右渐变的 TextView
 */
public class GradientTextView extends AppCompatTextView {

    private int startColor;
    private int endColor;
    private boolean gradient;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The text runs from startColor on the left to endColor on the right.
     */
    public void setGradient(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        gradient = true;
        updateShader(getWidth());
        invalidate();
    }

    public void setGradientColors(int startColor, int endColor) {
        setGradient(startColor, endColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader(w);
    }

    private void updateShader(int width) {
        // Skipped until a gradient is set, so the plain text colour stays, and while the width is
        // 0, where the gradient would have no span; CLAMP holds the end colours past either end.
        if (gradient && width > 0) {
            getPaint().setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
        }
    }
}
