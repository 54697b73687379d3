/*
 * Shows a row of option bubbles that alternate above and below a horizontal centre line and lets
 * the user toggle them by tapping. Options arrive as strings; once the view has a measured size,
 * buildItems turns them into OptionItem objects with fixed slots. Each item renders itself into a
 * cached bitmap that onDraw copies to the screen. A tap toggles each item under the finger,
 * re-renders its bitmap and reports the index and label to OnOptionSelectListener. Replacing the
 * options while items already exist slides the old row out to the left and the new row in from the
 * right over 480 ms, with touch disabled until endUpdate swaps the lists.
 */
package com.evlalia.learn.ui.widget.game.literacy;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evlalia.code.utils.AnimUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母选择
 */

public class LetterSelectView extends View implements AnimUtil.EndListener, AnimUtil.UpdateListener {

    /**
     * 圆角
     */
    private int cornerRadius = 2;
    /**
     * 字母区间背景色
     */
    private int backgroundColor = Color.parseColor("#f1f1f4");
    /**
     * 字母/选项 文字颜色
     */
    private int textColor = Color.parseColor("#cacbd7");

    /**
     * 字母区域边距
     */
    private int itemGap = 4;
    /**
     * 选项 默认颜色
     */
    private int fillColor = Color.WHITE;
    /*
    小圆点半径
     */
    private int smallDotRadius = 4;
    /**
     * 未选中时圆环的颜色
     */
    private int selectedColor = Color.parseColor("#cacbd7");
    /**
     * 选项border颜色
     */
    private int borderColor = Color.parseColor("#ebebef");
    /**
     * 每个选项的边框宽度
     */
    private int borderWidth = 1;

    /**
     * 分割线宽度
     */
    private int dividerWidth = 1;
    /**
     * 分割线颜色
     */
    private int dividerColor = Color.parseColor("#cacbd7");
    /**
     * 是否允许点击
     */
    private boolean touchEnabled = true;

    /*
    预设的选项选中颜色
     */
    private static final int palette[] = {Color.parseColor("#f2c400"), Color.parseColor("#1b93c0"), Color.parseColor("#3ebb64"), Color.parseColor("#8f93f5")};
    /**
     * 匹配字母
     */
    private List<String> options;
    /**
     * 当前字母选项
     */
    private List<OptionItem> currentItems;
    /**
     * 待切换字母选项
     */
    private List<OptionItem> nextItems;

    /**
     * Bubble size in pixels, 26 by 52 dp; the height is twice the width, leaving a square body, an
     * arrow half a width tall and room for the circles.
     */
    private int itemWidth, itemHeight;
    /**
     * Shared by every OptionItem, which keeps references rather than copies, so a colour change
     * affects all items until it is restored.
     */
    private Paint accentPaint, fillPaint, backgroundPaint, borderPaint, textPaint, dividerPaint;
    private RectF touchRect;
    /**
     * touchSlop bounds finger movement for a tap; hitSlop widens each item horizontally for hit
     * testing.
     */
    private int touchSlop, hitSlop;
    /**
     * True from ACTION_DOWN until the finger leaves the slop square.
     */
    private boolean touchActive;
    private AnimUtil animator;
    private int textSize;
    /**
     * Measured size; zero until onMeasure, which is why updateOptions only stores the options
     * before then.
     */
    private int viewWidth, viewHeight;
    private OnOptionSelectListener listener;

    public LetterSelectView(Context context) {
        super(context);
        initView();
    }

    public LetterSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LetterSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        // dp to px rounded to nearest: at density 3, 4 * 3 + 0.5 = 12.5, which truncates to 12.
        touchSlop = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
        hitSlop = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
        touchRect = new RectF();

        dividerWidth = (int) (1 * getResources().getDisplayMetrics().density + 0.5f);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(dividerWidth);

        itemGap = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
        smallDotRadius = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
        cornerRadius = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        // borderWidth is not scaled, so the stroke stays 1 pixel wide.
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        accentPaint.setColor(selectedColor);
        accentPaint.setStyle(Paint.Style.FILL);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        
        itemWidth = (int) (26 * getResources().getDisplayMetrics().density + 0.5f);
        itemHeight = (int) (52 * getResources().getDisplayMetrics().density + 0.5f);
        // Text takes four fifths of the item width: 78 px gives 78 - 15 = 63.
        textSize = itemWidth - itemWidth / 5;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // One animator serves every slide; this view receives both its progress and end callbacks.
        animator = new AnimUtil();
        animator.addUpdateListener(this);
        animator.addEndListener(this);
    }

    /**
     * 外界设置选项
     * @param options
     */
    public void setData(List<String> options) {
        // anim true asks for an immediate redraw if this is the first build.
        updateOptions(options, true);
    }

    /**
     * 更新
     * @param options 更新字母与选项
     * @param anim 首次构建时是否立即重绘
     */
    public void updateOptions(List<String> options, boolean anim) {
        // Options are kept even when the view has no size yet; onDraw builds the items from them
        // later.
        this.options = options;
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // First build: the items appear at once without a slide. anim false is used from onDraw,
        // where another invalidate is not needed.
        if (currentItems == null) {
            currentItems = new ArrayList<>();
            currentItems.addAll(buildItems());
            if (anim) {
                invalidate();
            }
            return;
        }
        // Later builds go to nextItems, reusing the list, and slide in.
        if (nextItems == null) {
            nextItems = new ArrayList<>();
        } else {
            nextItems.clear();
        }
        nextItems.addAll(buildItems());
        // factor runs from 0 to -viewWidth: the old row moves one full width left while the new
        // one, placed a width to the right by progress, moves into place.
        animator.setValueAnimator(0.0f, -viewWidth, 480);
        animator.startAnimator();
        // Taps stay off until endUpdate, since hit tests use the moving currentItems.
        touchEnabled = false;
    }

    /**
     * 构建字母选项
     * @return
     */
    private List<OptionItem> buildItems() {
        List<OptionItem> list = new ArrayList<>();
        int size = options.size();
        // Options are spread evenly over size + 1 gaps: width 1000 with 4 options gives spacing
        // 200 and centres at 200, 400, 600 and 800.
        int avgSpacing = viewWidth / (size + 1);
        OptionItem item;
        for (int i = 0; i < size; i++) {
            RectF rect = new RectF();
            rect.left = (i + 1) * avgSpacing - itemWidth / 2;
            // Even indexes sit above the line with their bottom itemGap below it; odd ones sit
            // below with their top itemGap above it. Either way, the circle drawn itemGap from the
            // item's end is centred on the divider.
            rect.top = (i % 2 == 0) ? (viewHeight / 2 + itemGap - itemHeight) : (viewHeight / 2 - itemGap);
            rect.right = rect.left + itemWidth;
            rect.bottom = rect.top + itemHeight;
            // Colours cycle through the four palette entries. The argument order maps borderPaint
            // to the outer circle, fillPaint to the dot, accentPaint to the ring and
            // backgroundPaint to the bubble body, and itemGap becomes the circle radius.
            item = new OptionItem(palette[i % 4], borderPaint, fillPaint, accentPaint, backgroundPaint, textPaint, itemGap, smallDotRadius, cornerRadius, selectedColor, textColor, rect, options.get(i), i % 2);
            Log.i("LetterSelectView", options.get(i) + "***");
            list.add(item);
        }
        return list;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize takes the spec size for EXACTLY and AT_MOST and the suggested minimum for
        // UNSPECIFIED, so wrap_content fills the available space.
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // If the view still has no size, updateOptions builds nothing and the loop over the null
        // list throws; the catch ends such a frame without drawing items.
        try {
            if (options == null || options.isEmpty()) {
                return;
            }
            // Lazy first build when setData ran before measurement.
            if (currentItems == null) {
                updateOptions(options, false);
            }
            // Divider at mid-height, drawn first so the bubbles and their circles cover it.
            canvas.drawLine(0, viewHeight / 2, viewWidth, viewHeight / 2, dividerPaint);
            for (OptionItem item : currentItems) {
                canvas.drawBitmap(item.getBitmap(), item.getBounds().left, item.getBounds().top, null);
            }
            // nextItems holds items only during a slide; endUpdate empties it, so nothing extra is
            // drawn.
            if (nextItems != null) {
                for (OptionItem item : nextItems) {
                    canvas.drawBitmap(item.getBitmap(), item.getBounds().left, item.getBounds().top, null);
                }
            }
        } catch (RuntimeException ignore) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events are still consumed while disabled.
        if (!touchEnabled) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A square of ±touchSlop around the down point; the gesture counts as a tap only
                // if it ends inside the square without having left it.
                touchRect.set(ev.getX() - touchSlop, ev.getY() - touchSlop, ev.getX() + touchSlop, ev.getY() + touchSlop);
                touchActive = true;
                break;
            case MotionEvent.ACTION_UP:
                if (touchActive && currentItems != null && touchRect.contains(ev.getX(), ev.getY())) {
                    OptionItem item;
                    RectF rect;
                    for (int index = 0; index < currentItems.size(); index++) {
                        item = currentItems.get(index);
                        rect = item.getBounds();
                        // Widened by hitSlop on the left and right only. The loop does not stop at
                        // a hit, so where widened rects overlap, each such item toggles.
                        RectF hitRect = new RectF(rect.left - hitSlop, rect.top, rect.right + hitSlop, rect.bottom);
                        if (hitRect.contains(ev.getX(), ev.getY())) {
                            // Toggling re-renders the item's cached bitmap before the redraw.
                            item.setSelected(!item.isSelected());
                            invalidate();
                            if (listener != null) {
                                // Reports the index in currentItems and the label, for deselection
                                // as well as selection.
                                listener.onOptionSelected(index, item.getLabel());
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touchRect.contains(ev.getX(), ev.getY()))
                    touchActive = false;
                break;
            default:
                break;
        }
        return true;
    }

    public void deselectAll() {
        // Requires items already built, that is, after a draw with a measured size.
        for (OptionItem item : currentItems) {
            item.setSelected(false);
        }
        invalidate();
    }

    @Override
    public void progress(float factor) {
        // Current items shift by factor and new items by viewWidth + factor: with width 1000 at
        // factor -400, old items sit 400 left of their slots and new ones 600 right of theirs.
        for (OptionItem item : currentItems) {
            item.setOffset(factor);
        }
        for (OptionItem item : nextItems) {
            item.setOffset(viewWidth + factor);
        }
        invalidate();
    }

    @Override
    public void endUpdate(Animator animation) {
        // Old bitmaps are freed before the lists are swapped; nextItems is then emptied but kept
        // for the next update.
        recycleItems(currentItems);
        currentItems.clear();
        currentItems.addAll(nextItems);
        for (OptionItem item : currentItems) {
            // Pins the new items exactly on their slots, whatever the last animated factor was.
            item.setOffset(0);
        }
        nextItems.clear();
        invalidate();
        touchEnabled = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the bitmaps of both rows; the items stay in their lists, and getBitmap recreates a
        // bitmap if an item is drawn again.
        recycleItems(currentItems);
        recycleItems(nextItems);
    }

    private void recycleItems(List<OptionItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (OptionItem item : items) {
            item.recycle();
        }
    }

    static class OptionItem {

        /**
         * circleRadius, dotRadius and cornerRadius size three circles drawn on one axis, and
         * cornerRadius also rounds the body; the idle colours restore the shared paints after a
         * selected render.
         */
        private int accentColor, circleRadius, dotRadius, cornerRadius, idleRingColor, idleTextColor, layoutStyle;
        private String label;
        private boolean selected;
        private Paint circlePaint, dotPaint, ringPaint, bodyPaint, textPaint;
        /**
         * Slot position; offsets are applied relative to it, so setOffset is absolute rather than
         * cumulative.
         */
        private float originX, originY;
        private Bitmap cachedBitmap;
        private Canvas cacheCanvas;
        private RectF bounds;
        /**
         * Built once in bitmap coordinates, so horizontal offsets never require rebuilding it.
         */
        private Path arrowPath;

        public OptionItem(int accent, Paint circle, Paint dot, Paint ring, Paint body, Paint text,
                          int circleRadius, int dotRadius, int cornerRadius, int idleRingColor,
                          int idleTextColor, RectF bounds, String label, int layoutStyle) {
            // Paints and bounds are stored by reference: setOffset moves bounds in place, and the
            // paints are shared with the view and all other items.
            accentColor = accent;
            circlePaint = circle;
            dotPaint = dot;
            ringPaint = ring;
            bodyPaint = body;
            textPaint = text;
            this.circleRadius = circleRadius;
            this.dotRadius = dotRadius;
            this.cornerRadius = cornerRadius;
            this.idleRingColor = idleRingColor;
            this.idleTextColor = idleTextColor;
            this.layoutStyle = layoutStyle;
            this.bounds = bounds;
            originX = bounds.left;
            originY = bounds.top;
            this.label = label;
        }

        public Bitmap getBitmap() {
            if (cachedBitmap == null) {
                // Bitmap size is the bounds truncated to whole pixels; it is created on first use
                // and again after recycle.
                cachedBitmap = Bitmap.createBitmap((int) bounds.width(), (int) bounds.height(), Bitmap.Config.ARGB_8888);
                cacheCanvas = new Canvas(cachedBitmap);
                // The first call renders the unselected look.
                return renderBitmap();
            } else {
                return cachedBitmap;
            }
        }

        private Bitmap renderBitmap() {
            // Clears to transparent first because renderBitmap also runs on every selection
            // change.
            cacheCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            Rect rect_bound = new Rect();
            RectF rectF = new RectF();
            float length = textPaint.measureText(label);
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            switch (layoutStyle) {
                case 0:
                    //气泡在上，箭头朝下
                    rectF.set(0, 0, bounds.width(), bounds.width());
                    // Square body, width by width, with rounded corners; the rect below fills its
                    // lower half to square off the corners next to the arrow.
                    cacheCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, bodyPaint);
                    cacheCanvas.drawRect(0, bounds.width() / 2f, bounds.width(), bounds.width(), bodyPaint);
                    if (arrowPath == null) {
                        arrowPath = new Path();
                        arrowPath.moveTo(0, bounds.width());
                        arrowPath.lineTo(bounds.width(), bounds.width());
                        // Arrow: a triangle from the square's bottom edge to a tip half a width
                        // lower.
                        arrowPath.lineTo(bounds.width() / 2f, bounds.width() + bounds.width() / 2f);
                        arrowPath.close();
                    }
                    cacheCanvas.drawPath(arrowPath, bodyPaint);
                    textPaint.getTextBounds(label, 0, label.length(), rect_bound);
                    // Centred horizontally by measured width; the baseline centres the
                    // top-to-bottom font box in the square, then moves up by twice the gap between
                    // bottom and descent.
                    cacheCanvas.drawText(label, (bounds.width() - length) / 2, (bounds.width() - fm.bottom - fm.top) / 2 - (fm.bottom - fm.descent) * 2, textPaint);
                    // Dot (fillPaint), outer circle (borderPaint stroke, radius itemGap) and inner
                    // ring (accentPaint, radius cornerRadius, carrying the selection colour) sit
                    // near the bottom edge; with this view's values, dotRadius and circleRadius
                    // are both 4 dp, so the centres coincide.
                    cacheCanvas.drawCircle(bounds.width() / 2f, bounds.height() - dotRadius, dotRadius, dotPaint);
                    cacheCanvas.drawCircle(bounds.width() / 2f, bounds.height() - circleRadius, circleRadius, circlePaint);
                    cacheCanvas.drawCircle(bounds.width() / 2f, bounds.height() - circleRadius, cornerRadius, ringPaint);
                    break;
                case 1:
                    //气泡在下，箭头朝上
                    rectF.set(0, bounds.height() - bounds.width(), bounds.width(), bounds.height());
                    cacheCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, bodyPaint);
                    cacheCanvas.drawRect(0, bounds.height() - bounds.width(), bounds.width(), bounds.height() - bounds.width() + bounds.width() / 2f, bodyPaint);
                    if (arrowPath == null) {
                        arrowPath = new Path();
                        arrowPath.moveTo(0, bounds.height() - bounds.width());
                        arrowPath.lineTo(bounds.width(), bounds.height() - bounds.width());
                        arrowPath.lineTo(bounds.width() / 2f, bounds.height() - bounds.width() - bounds.width() / 2f);
                        arrowPath.close();
                    }
                    cacheCanvas.drawPath(arrowPath, bodyPaint);
                    textPaint.getTextBounds(label, 0, label.length(), rect_bound);
                    // Same baseline rule as case 0, shifted down into the bottom square.
                    cacheCanvas.drawText(label, (bounds.width() - length) / 2, bounds.height() - bounds.width() + (bounds.width() - fm.bottom - fm.top) / 2 - (fm.bottom - fm.descent) * 2, textPaint);
                    cacheCanvas.drawCircle(bounds.width() / 2f, dotRadius, dotRadius, dotPaint);
                    cacheCanvas.drawCircle(bounds.width() / 2f, circleRadius, circleRadius, circlePaint);
                    cacheCanvas.drawCircle(bounds.width() / 2f, circleRadius, cornerRadius, ringPaint);
                    break;
            }
            return cachedBitmap;
        }

        public RectF getBounds() {
            return bounds;
        }

        public void setOffset(float offset) {
            // Only the horizontal edges move; top and bottom stay fixed.
            float width = bounds.width();
            bounds.left = originX + offset;
            bounds.right = bounds.left + width;
        }

        public String getLabel() {
            return label;
        }

        public void recycle() {
            if (cachedBitmap != null) {
                // Frees the pixel memory; nulling the field lets getBitmap build a new bitmap on
                // the next draw.
                cachedBitmap.recycle();
                cachedBitmap = null;
            }
        }

        public void setSelected(boolean isSelected) {
            selected = isSelected;
            if (isSelected) {
                // The paints are shared, so accent colours are applied only for this render and
                // restored at once, and other items keep rendering in idle colours. Requires a
                // prior getBitmap, which creates cacheCanvas.
                ringPaint.setColor(accentColor);
                textPaint.setColor(accentColor);
                renderBitmap();
                ringPaint.setColor(idleRingColor);
                textPaint.setColor(idleTextColor);
            } else {
                renderBitmap();
            }
        }

        public boolean isSelected() {
            return selected;
        }
    }

    public void setOnSelectOptionListener(OnOptionSelectListener l) {
        listener = l;
    }

    public void setAllowTouch(boolean touchEnabled) {
        // The slide also writes this flag: updateOptions turns it off and endUpdate turns it back
        // on, so a caller's setting can be overridden.
        this.touchEnabled = touchEnabled;
    }

    public interface OnOptionSelectListener {

        void onOptionSelected(int index, String label);
    }
}
