/*
 * A rounded swatch: a rounded gradient background with a rounded rectangle in the chosen color
 * drawn on top, inset by one pixel. onMeasure sizes the inset bounds and the background, and the
 * first onDraw swaps in a radial black-to-gray gradient background that later draws reuse.
 */
package com.evlalia.learn.ui.widget.game.color;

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

public class ColorView extends View {
    private RectF bounds;
    private int radius;
    private int color;
    private Paint paint;
    protected GradientDrawable background;
    private int width;
    private int height;
    private Bitmap bitmap;
    private Canvas canvas;

    public ColorView(Context context) {
        super(context);
        init();
    }

    public ColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        // bounds starts at (1, 1) from init and ends one pixel short of each edge, leaving a
        // 1-pixel rim where the background shows.
        bounds.right = width - 1;
        bounds.bottom = height - 1;

        // Background is sized as a square of side width, so when height exceeds width it does not
        // reach the bottom.
        background.setSize(width, width);
        background.setBounds(0, 0, width, width);
    }

    private void init() {
        radius = DimenUtil.dip2px(getContext(), 4.0f);
        color = Color.parseColor("#2c2f33");

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);

        background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(Color.parseColor("#f2f2f2"));
        background.setCornerRadius(radius);
        bounds = new RectF();
        bounds.left = 1;
        bounds.top = 1;
    }

    public void setMColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public void setMColor(String color) {
        this.color = Color.parseColor(color);
        paint.setColor(this.color);
        invalidate();
    }

    public void setMRadius(int radius) {
        // Only stored: the swatch rectangle uses it on the next draw, while a background already
        // built keeps its earlier corner radius; no redraw is requested.
        this.radius = radius;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The field canvas is null only before the first draw, so the gradient background below is
        // built once; drawing still goes to the canvas parameter, which shadows the field.
        if (this.canvas == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            this.canvas = new Canvas(bitmap);

            background = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{Color.BLACK, Color.parseColor("#55888888")});
            // Gradient radius is sqrt(2) * 120, about 169.7 pixels.
            background.setGradientRadius((float) (Math.sqrt(2) * 120));
            background.setSize(width, height);

            background.setShape(GradientDrawable.RECTANGLE);
            background.setCornerRadius(radius);

            background.setBounds(0, 0, width, height);

            background.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        }
        background.draw(canvas);
        canvas.drawRoundRect(bounds, radius, radius, paint);

    }

}
