/*
 * Layered coloring canvas: setPicRes loads resources as mutable bitmaps stacked at the view
 * origin, and a short tap recolors the topmost layer that matches at that point with the fill
 * color. The listener is called on fills once every layer holds a color. onTouchEvent keeps
 * touchState to tell a tap from a one-finger drag or a two-finger pinch, which pan and zoom the
 * whole view through its translation and scale. fillRegion and onDraw share bitmaps and
 * filledColors.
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

public class ColorFillingView extends View {

    private int measuredWidth;
    private int measuredHeight;
    /**
     * Index 0 is drawn last by onDraw, making it the top layer and the first one fillRegion tests.
     */
    private List<Bitmap> bitmaps;
    /**
     * Maps a layer index to the color last filled into it; no entry means unfilled.
     */
    private Map<Integer, Integer> filledColors;
    private int touchRadius;
    /**
     * Square of side 2 * touchRadius centered on the down point; an up inside it may count as a
     * tap.
     */
    private Rect touchRect;
    private int fillingColor;
    private int[] fillingColorRgb;
    private OnFillingCompleteListener listener;
    private static final int    TOUCH_NONE = 0;
    private static final int    TOUCH_FILL = 1;
    private static final int    TOUCH_ZOOM = 2;
    private static final int    TOUCH_MOVE = 3;
    private int touchState=TOUCH_FILL;
    private static final float TOUCH_ZOOM_MAX=2.5f;
    private static final float TOUCH_ZOOM_MIN=1.0f;
    /*双指操作第一次移动值*/
    private float lastDistance=-1;
    /**
     * lastDistance, lastX and lastY hold -1 until the pinch or drag in progress takes its first
     * reading.
     */
    private float lastX=-1;
    private float lastY=-1;


    public interface OnFillingCompleteListener {
        void onFillingComplete(Map<Integer, Integer> filledColors);
    }

    public ColorFillingView(Context context) {
        super(context);
        initView();
    }

    public ColorFillingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ColorFillingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // touchRadius is 4dp rounded to pixels: density 3.0 gives (int)(12.5) = 12, a 24-pixel
        // square.
        touchRect = new Rect();
    }

    /**
     * 设置原始资源图片
     */
    public final void setPicRes(List<Integer> resIds) {
        // Old bitmaps are recycled and fills cleared, so a new set starts unfilled; each decode is
        // copied to a mutable ARGB_8888 bitmap since fillRegion writes back with setPixels.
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
        // With no layers the view acts as a plain View; otherwise true is returned for every event
        // so the rest of each gesture keeps arriving.
        boolean ret = true;
        if (bitmaps.isEmpty()) {
            ret = super.onTouchEvent(event);
        } else {
            // Masking strips the pointer index, so second-finger down and up arrive as 5 and 6,
            // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    final int eventX = (int) event.getX();
                    final int eventY = (int) event.getY();
                    touchRect.left = eventX - touchRadius;
                    touchRect.top = eventY - touchRadius;
                    touchRect.right = eventX + touchRadius;
                    touchRect.bottom = eventY + touchRadius;
                    touchState=TOUCH_FILL;
                    break;
                case MotionEvent.ACTION_UP:
                    // Fill only when the finger lifts inside the tap square and no drag or pinch
                    // took over; otherwise the drag anchor is cleared.
                    if (touchRect.contains((int) event.getX(), (int) event.getY()) && touchState==TOUCH_FILL) {
                        touchState=TOUCH_NONE;
                        fillRegion((int) event.getX(), (int) event.getY());
                    }else{
                        lastX=-1f;
                        lastY=-1f;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    switch (touchState){
                        case TOUCH_NONE:break;
                        case TOUCH_FILL:
                            if (!touchRect.contains((int) event.getX(), (int) event.getY())) {
                                touchState=TOUCH_MOVE;
                            }
                            break;
                        case TOUCH_MOVE: {
                            // Panning needs the view already moved or zoomed. The first qualifying
                            // move stores an anchor; later moves add their offset from that anchor
                            // to the translation.
                            if (getTranslationX() != 0 || getTranslationY() != 0 || getScaleX() != 1.0f) {
                                float x = event.getX();
                                float y = event.getY();
                                if (lastX != -1 && lastY != -1) {
                                    setTranslationX(getTranslationX() + x - lastX);
                                    setTranslationY(getTranslationY() + y - lastY);
                                } else {
                                    lastX = x;
                                    lastY = y;
                                }
                            }
                            Log.i("ColorFillingView", "移动");
                            break;
                        }
                        case TOUCH_ZOOM:
                            if (lastDistance==-1) {
                                lastDistance = getFingerDistance(event);
                            }else{
                                float changeValue=0;
                                float newDistance = getFingerDistance(event);
                                if(newDistance>lastDistance){
                                    // Scale changes by the spread change over view width: width
                                    // 1000 and spread 200 to 300 give 0.1, so 1.0 becomes 1.1,
                                    // capped at 2.5.
                                    float rateValue = (newDistance - lastDistance) / (float) getWidth();
                                    changeValue=getScaleX()+rateValue;
                                    if(changeValue>TOUCH_ZOOM_MAX){
                                        changeValue=TOUCH_ZOOM_MAX;
                                    }
                                }else if(newDistance<lastDistance){
                                    float rateValue = (lastDistance - newDistance) / (float) getWidth();
                                    changeValue = getScaleX() - rateValue;
                                    if(changeValue<TOUCH_ZOOM_MIN){
                                        changeValue=TOUCH_ZOOM_MIN;
                                    }
                                }
                                // changeValue stays 0 when the spread is unchanged, leaving scale
                                // alone.
                                if(changeValue!=0f){
                                    setScaleX(changeValue);
                                    setScaleY(changeValue);
                                }
                                lastDistance = newDistance;
                            }
                            break;
                        default:break;
                    }
                    break;
                case MotionEvent.ACTION_MASK & 5:
                    touchState=TOUCH_ZOOM;
                    break;
                case MotionEvent.ACTION_MASK & 6:
                    // Lifting one of two fingers sets TOUCH_NONE, so the remaining finger neither
                    // pans nor fills until a new ACTION_DOWN.
                    lastDistance=-1f;
                    touchState=TOUCH_NONE;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    lastDistance=-1f;
                    lastX=-1f;
                    lastY=-1f;
                    touchState=TOUCH_NONE;
                    break;
            }
        }
        return ret;
    }

    /**
     * Distance between pointers 0 and 1; reached only in TOUCH_ZOOM, which ACTION_POINTER_DOWN
     * sets.
     */
    private float getFingerDistance(MotionEvent event){
        float x=event.getX(0)-event.getX(1);
        float y=event.getY(0)-event.getY(1);
        return (float)Math.sqrt(x*x+y*y);
    }

    /**
     * Changes later fills only; layers already colored keep their pixels.
     */
    public final void setFillingColor(int color) {
        fillingColor = color;
        fillingColorRgb[0] = Color.red(fillingColor);
        fillingColorRgb[1] = Color.green(fillingColor);
        fillingColorRgb[2] = Color.blue(fillingColor);
    }

    /**
     * -1 is 0xFFFFFFFF, opaque white, so an unfilled layer matches only opaque white pixels and a
     * filled one only pixels equal to its last fill color.
     */
    private int getFilledColor(int index) {
        Integer filledColor = filledColors.get(index);
        return filledColor == null ? -1 : filledColor;
    }

    /**
     * Tests layers top-down and recolors the first whose pixel under (x, y) matches its expected
     * value; break keeps it to one layer per tap. View coordinates index bitmap pixels directly
     * because each bitmap is drawn unscaled at the origin.
     */
    private void fillRegion(int x, int y) {
        Log.i("levelFilling","**************我是华丽分割线************");
        for (int i = 0; i < bitmaps.size(); ++i) {
            Bitmap bitmap = bitmaps.get(i);
            if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) {
                continue;
            }
            final int touchedRGB = bitmap.getPixel(x,y);
            Log.i("levelFilling","##"+touchedRGB+"***"+getFilledColor(i));
            if (touchedRGB == getFilledColor(i)) {
                final int bitmapNumPixels = bitmap.getWidth() * bitmap.getHeight();
                final int[] pixels = new int[bitmapNumPixels];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                for (int j = 0; j < bitmapNumPixels; ++j) {
                    if (pixels[j] != 0) {  //this is non-transparent, so recolor it!
                        // Alpha is kept, so antialiased edges stay soft: 0x80FFFFFF becomes
                        // half-transparent fill color.
                        pixels[j] = Color.argb(Color.alpha(pixels[j]), fillingColorRgb[0], fillingColorRgb[1], fillingColorRgb[2]);
                    }
                }
                filledColors.put(i, fillingColor);
                bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                Log.i("levelFilling",bitmap.getPixel(x,y)+"**"+fillingColor+"有"+i);
                invalidate();
                // Fires on every fill once each layer index has an entry, refills included, and
                // passes the live map.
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
        // These sizes only gate onDraw; bitmaps draw at their own size.
        measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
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
        // After reattaching nothing is drawn until setPicRes runs again.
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
