/*
 * Draws a block in a chosen colour as a rounded front rectangle laid over a rounded background
 * drawable. initView builds the paint, a flat light-grey background and the front rectangle's
 * fixed one-pixel left and top inset. onMeasure fills in the rectangle's right and bottom edges
 * and sizes the background. On the first onDraw the background is replaced with a radial gradient,
 * and after that each draw paints the background and then the front rectangle. The setMColor
 * overloads change the front colour and trigger a redraw.
 */
package com.evlalia.learn.ui.widget.color;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.evlalia.code.utils.DimenUtil;

/**
 * 显示指定颜色的方块
 */

public class ColorView extends View {
    private int sWidth;
    private int sHeight;
    private RectF mFrontRect;
    private Paint mFrontPaint;
    private int mColor;
    private int radius;
    protected GradientDrawable bgDrawable;
    private Canvas mCanvas;
    private Bitmap mBitmap;

    public ColorView(Context context) {
        super(context);
        initView();
    }

    public ColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        sWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        sHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(sWidth, sHeight);
        // The front rectangle stays one pixel inside the view on every side, so a rim of
        // background shows around it; for a width of 100 it spans 1 to 99.
        mFrontRect.right = sWidth - 1;
        mFrontRect.bottom = sHeight - 1;
        // Resizes whichever drawable bgDrawable holds at measure time, including the gradient
        // drawable once the first draw has created it.
        bgDrawable.setSize(sWidth, sWidth);
        bgDrawable.setBounds(0, 0, sWidth, sWidth);
    }

    private void initView() {
        radius = DimenUtil.dip2px(getContext(), 4);
        mColor = Color.parseColor("#2c2f33");
        mFrontPaint = new Paint();
        mFrontPaint.setAntiAlias(true);
        mFrontPaint.setColor(mColor);

        bgDrawable = new GradientDrawable();

        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setColor(Color.parseColor("#f2f2f2"));
        bgDrawable.setCornerRadius(radius);
        mFrontRect = new RectF();
        mFrontRect.left = 1;
        mFrontRect.top = 1;
    }

    public void setMColor(int color) {
        this.mColor = color;
        mFrontPaint.setColor(color);
        invalidate();
    }

    public void setMColor(String color) {
        mColor = Color.parseColor(color);
        mFrontPaint.setColor(mColor);
        invalidate();
    }

    /**
     * Only stores the radius, with no invalidate. The front rectangle uses it on its next draw,
     * but the background picks it up only if it is set before the first draw builds the gradient.
     */
    public void setMRadius(int radius) {
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mCanvas serves as a first-draw flag, so the gradient background below is built once,
        // using the sWidth and sHeight that onMeasure has already set.
        if (mCanvas == null) {
            mBitmap = Bitmap.createBitmap(sWidth, sHeight, Bitmap.Config.ARGB_4444);
            mCanvas = new Canvas(mBitmap);
            bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.BLACK, Color.parseColor("#55888888")});
            // 120 × √2 ≈ 169.7 pixels.
            bgDrawable.setGradientRadius((float) (120 * Math.sqrt(2)));
            bgDrawable.setSize(sWidth, sHeight);
            bgDrawable.setShape(GradientDrawable.RECTANGLE);
            bgDrawable.setCornerRadius(radius);
            bgDrawable.setBounds(0, 0, sWidth, sHeight);
            bgDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        }
        bgDrawable.draw(canvas);
        canvas.drawRoundRect(mFrontRect, radius, radius, mFrontPaint);
    }
}
