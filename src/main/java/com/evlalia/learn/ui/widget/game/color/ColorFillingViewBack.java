/*
 * Layered coloring canvas: setPicRes loads resources as mutable bitmaps stacked at the view
 * origin, and a short tap recolors the topmost layer that matches at that point with the current
 * fill color. The listener is called once every layer holds a color. onTouchEvent marks a tap on
 * ACTION_DOWN, cancels it when the finger leaves a small square, and fills on ACTION_UP.
 * fillRegion shares bitmaps and filledColors with onDraw.
 */
package com.evlalia.learn.ui.widget.game.color;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorFillingViewBack extends View {

    private int measuredWidth;
    private int measuredHeight;
    /**
     * Index 0 is painted last, so it is the top layer and the first one fillRegion tests.
     */
    private List<Bitmap> bitmaps;
    private Map<Integer, Integer> filledColors;
    private int touchRadius;
    private Rect touchRect;
    /**
     * Set on ACTION_DOWN and cleared by a drag out of touchRect or by a fill, so one gesture fills
     * at most once.
     */
    private boolean touchActive;
    private int fillingColor;
    private int[] fillingColorRgb;
    private OnFillingCompleteListener listener;


    public interface OnFillingCompleteListener {
        void onFillingComplete(Map<Integer, Integer> filledColors);
    }

    public ColorFillingViewBack(Context context) {
        super(context);
        initView();
    }

    public ColorFillingViewBack(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ColorFillingViewBack(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        bitmaps = new ArrayList<>();
        filledColors = new HashMap<>();
        //填充默认颜色
        fillingColor = Color.parseColor("#8f93f5");
        fillingColorRgb = new int[]{Color.red(fillingColor), Color.green(fillingColor), Color.blue(fillingColor)};
        //默认的 touch 半径
        touchRadius = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
        // touchRadius is 4dp in pixels, rounded: at density 2.0 it is (int)(8.5) = 8, so touchRect
        // is a 16-pixel square.
        touchRect = new Rect();
    }

    /**
     * 设置原始资源图片
     */
    public final void setPicRes(List<Integer> resIds) {
        // Old bitmaps are recycled and fills cleared first; each decode is copied to a mutable
        // ARGB_8888 bitmap because fillRegion rewrites it with setPixels.
        recycleBitmaps();
        filledColors.clear();
        Bitmap decoded = null;
        for (int i = 0; i < resIds.size(); ++i) {
            decoded = BitmapFactory.decodeResource(getResources(), resIds.get(i));
            bitmaps.add(decoded.copy(Bitmap.Config.ARGB_8888, true));
            decoded.recycle();
        }
        invalidate();
    }

    /**
     * 触摸反馈
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;
        if (bitmaps.isEmpty()) {
            ret = super.onTouchEvent(event);
        } else {
            // getAction is not masked, so a second finger's events carry pointer bits and match no
            // case; only single-pointer down, up and move are handled, and true is returned so the
            // rest of the gesture keeps coming.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    final int eventX = (int) event.getX();
                    final int eventY = (int) event.getY();
                    touchRect.left = eventX - touchRadius;
                    touchRect.top = eventY - touchRadius;
                    touchRect.right = eventX + touchRadius;
                    touchRect.bottom = eventY + touchRadius;
                    touchActive = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (((touchRect.contains((int) event.getX(), (int) event.getY()))) && touchActive) {
                        touchActive = false;
                        fillRegion((int) event.getX(), (int) event.getY());
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!touchRect.contains((int) event.getX(), (int) event.getY())) {
                        touchActive = false;
                    }
                    break;
            }
        }
        return ret;
    }

    public final void setFillingColor(int color) {
        fillingColor = color;
        fillingColorRgb[0] = Color.red(fillingColor);
        fillingColorRgb[1] = Color.green(fillingColor);
        fillingColorRgb[2] = Color.blue(fillingColor);
    }

    private int getFilledColor(int index) {
        Integer filledColor = filledColors.get(index);
        // An unfilled layer yields -1, which as a pixel is opaque white 0xFFFFFFFF, so only pure
        // white pixels accept a first fill.
        return filledColor == null ? -1 : filledColor;
    }

    /**
     * Scans layers top-down and recolors every nonzero pixel of the first layer whose pixel at (x,
     * y) matches its expected color; break limits each tap to one layer, and coordinates outside a
     * bitmap skip that layer.
     */
    private void fillRegion(int x, int y) {
        Log.i("levelFilling","**************我是华丽分割线************");
        for (int i = 0; i < bitmaps.size(); ++i) {
            Bitmap bitmap = bitmaps.get(i);
            if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) continue;
            final int touchedRGB = bitmap.getPixel(x,y);
            Log.i("levelFilling","##"+touchedRGB+"***"+getFilledColor(i));
            if (touchedRGB == getFilledColor(i)) {
                final int bitmapNumPixels = bitmap.getWidth() * bitmap.getHeight();
                final int[] pixels = new int[bitmapNumPixels];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                for (int j = 0; j < bitmapNumPixels; ++j) {
                    if (pixels[j] != 0) {  //this is non-transparent, so recolor it!
                        // Keeping each pixel's alpha preserves antialiased edges while the RGB
                        // becomes the fill color.
                        pixels[j] = Color.argb(Color.alpha(pixels[j]), fillingColorRgb[0], fillingColorRgb[1], fillingColorRgb[2]);
                    }
                }
                filledColors.put(i, fillingColor);
                bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                Log.i("levelFilling",bitmap.getPixel(x,y)+"**"+fillingColor+"有"+i);
                invalidate();
                // Called on each fill from the moment every layer has an entry, and receives the
                // live map.
                if (filledColors.size() == bitmaps.size() && listener != null) {
                    listener.onFillingComplete(filledColors);
                }
                break;
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before a nonzero measure or while no layers are loaded.
        if (bitmaps.isEmpty() || measuredWidth == 0 || measuredHeight == 0) {
            return;
        }
        for (int i = bitmaps.size() - 1; i >= 0; --i) {
            canvas.drawBitmap(bitmaps.get(i), 0, 0, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycled bitmaps are dropped, so setPicRes must run again after reattaching for anything
        // to show.
        recycleBitmaps();
    }

    private void recycleBitmaps() {
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        bitmaps.clear();
    }

    public final void setOnFillingCompleteListener(OnFillingCompleteListener listener) {
        this.listener = listener;
    }

}
