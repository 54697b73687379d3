/*
 * Works as a write-or-drag panel whose dragged item is an OptionBitmapRenderer; while dragging it
 * also shows a delete icon at the bottom centre. After 240 ms a long press clears the ink, finds
 * the target, computes the icon's enlarged hit box and fades the icon in through scaleAnimator.
 * During the drag, entering or leaving that box grows or shrinks the icon. On up or cancel,
 * scaleAnimator fades the icon out while dragAnimator slides the text back, or shrinks the icon
 * and fades the text if it was released over the icon. The end listener then commits the text or
 * "" and resets. Both animators write to currentScale and invalidate; scaleMode chooses what
 * scaleAnimator does.
 */
package com.evlalia.learn.ui.widget.game.literacy;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.evlalia.code.utils.AnimUtil;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.hwr.widget.PaintView;
import com.evlalia.learn.R;

import unnamed.OptionBitmapRenderer;

/**
 * 用于认字汉字游戏的书写面板
 */
public class LiteracyPaintViewBak extends PaintView {
    
    /**
     * The returned renderer's getX/getY are used as screen coordinates, and getConfig supplies the
     * bounds and text paint used for drawing.
     */
    public interface TouchTargetListener {
        
        OptionBitmapRenderer findTargetAt(float screenX, float screenY);
        
        void onTextCommitted(String text);
    }
    
    /**
     * 记录最后一次触摸的XY
     */
    private float lastTouchX = -1;
    private float lastTouchY = -1;
    
    /**
     * 拖动文本在视图内的绘制X
     */
    private float offsetX;
    
    /**
     * 拖动文本在视图内的绘制Y
     */
    private float offsetY;
    
    /**
     * 动画执行前的初始X
     */
    private float animStartX;
    
    /**
     * 动画执行前的初始Y
     */
    private float animStartY;
    
    /**
     * 长按事件的Rummable
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Same long-press rules as a plain drag panel: state 0 clears ink, state 1 is ignored,
            // and the target is looked up only once per drag.
            if (touchState == 0 || touchState == 2) {
                if (touchState == 0) {
                    clear();
                }
                touchState = 2;
                if (target == null) {
                    target = touchListener.findTargetAt(rawX, rawY);
                    if (target != null) {
                        vibrator.vibrate(128);
                        if (iconBounds == null) {
                            iconBounds = new Rect();
                            // The hit box is the icon at scale baseScale + 0.5, centred on width /
                            // 2, with its bottom iconMargin above height. For example, a 200 px
                            // bitmap at baseScale 0.5 gives a 200 px square. It is computed once
                            // and then reused.
                            iconBounds.left = (int) (width / 2 - deleteIcon.getWidth() * (baseScale + 0.5) / 2);
                            iconBounds.top = (int) (height - iconMargin - deleteIcon.getHeight() * (baseScale + 0.5));
                            iconBounds.right = (int) (iconBounds.left + deleteIcon.getWidth() * (baseScale + 0.5));
                            iconBounds.bottom = (int) (iconBounds.top + deleteIcon.getHeight() * (baseScale + 0.5));
                        }
                        if (screenLocation == null) {
                            screenLocation = new int[2];
                            getLocationOnScreen(screenLocation);
                        }
                        offsetX = target.getX() - screenLocation[0];
                        offsetY = target.getY() - screenLocation[1];
                        animStartX = offsetX;
                        animStartY = offsetY;
                        // Mode 0 makes scaleAnimator raise the icon paint alpha from 0 to 255.
                        scaleMode = 0;
                        scaleAnimator.startAnimator();
                    }
                }
            }
        }
    };
    
    /**
     * 上次按下时间
     */
    private long downTime;
    
    /**
     * 触摸状态：0 按下，1 书写，2 长按拖动
     */
    private int touchState;
    
    /**
     * 最近一次触摸的原始XY
     */
    private float rawX;
    private float rawY;
    
    /**
     * 点击范围
     */
    private RectF hitRect;
    private int hitSlop;
    
    private Paint paint;
    
    private TouchTargetListener touchListener;
    private AnimUtil dragAnimator;
    /**
     * Drives the icon only: its alpha in modes 0 and 1, its scale in modes 2 and 3.
     */
    private AnimUtil scaleAnimator;
    private OptionBitmapRenderer target;
    /**
     * Tracks whether the last drag point lies inside iconBounds. Its value at release decides
     * deletion.
     */
    private boolean iconHovered;
    private Vibrator vibrator;
    
    /**
     * 用于得到视图在屏幕上的位置
     */
    private int[] screenLocation;
    
    /**
     * 删除图标
     */
    private Bitmap deleteIcon;
    
    private Matrix iconMatrix;
    
    /**
     * 删除图标放大后的区域
     */
    private Rect iconBounds;
    
    /**
     * 删除图标的最小尺寸（像素）
     */
    private int iconSizePx;
    
    /**
     * 删除图标与底部的边距
     */
    private int iconMargin;
    
    /**
     * 删除图标的最小缩放比
     */
    private float baseScale;
    
    /**
     * 当前缩放值
     */
    private float currentScale;
    
    /**
     * 0 fades in, 1 fades out, 2 grows to hover size, 3 shrinks back.
     */
    private int scaleMode;
    
    public LiteracyPaintViewBak(Context context) {
        super(context);
    }
    
    public LiteracyPaintViewBak(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void init() {
        super.init();
        
        paint = new Paint();
        paint.setAntiAlias(true);
        
        hitRect = new RectF();
        hitSlop = DimenUtil.dip2px(getContext(), 5);
        
        dragAnimator = new AnimUtil();
        dragAnimator.setInterpolator(new DecelerateInterpolator());
        dragAnimator.setValueAnimator(0F, 1F, 184);
        dragAnimator.addUpdateListener(new DragUpdateListener());
        dragAnimator.addEndListener(new ResetEndListener());
        
        scaleAnimator = new AnimUtil();
        scaleAnimator.setInterpolator(new DecelerateInterpolator());
        scaleAnimator.setValueAnimator(0F, 1F, 184);
        scaleAnimator.addUpdateListener(new ScaleUpdateListener());
        scaleAnimator.addEndListener(new NoOpEndListener());
        
        deleteIcon = UiTool.getBitmap(getContext(), R.drawable.ic_delete_forever);
        
        iconSizePx = DimenUtil.dip2px(getContext(), 36);
        // Example: a 36 dp icon of 108 px with a 216 px bitmap gives baseScale 0.5. The hover size
        // adds 0.5 to that.
        baseScale = (float) iconSizePx / deleteIcon.getWidth();
        currentScale = baseScale;
        
        iconMatrix = new Matrix();
        
        iconMargin = DimenUtil.dip2px(getContext(), 16);
        
        vibrator = ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE));
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchStart(event.getX(), event.getY());
                invalidate();
                touchState = 0;
                downTime = System.currentTimeMillis();
                rawX = event.getRawX();
                rawY = event.getRawY();
                // Scheduled even with no listener set; the runnable calls the listener.
                postDelayed(longPressRunnable, 240);
                hitRect.left = mX - hitSlop;
                hitRect.top = mY - hitSlop;
                hitRect.right = mX + hitSlop;
                hitRect.bottom = mY + hitSlop;
                Log.i("LiteracyPaintView", "\u5f00\u59cb");
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                rawX = event.getRawX();
                rawY = event.getRawY();
                if (System.currentTimeMillis() - downTime < 240 || touchState == 1) {
                    touchMove(event.getX(), event.getY());
                    invalidate();
                    if (touchState != 1) {
                        if (!hitRect.contains(event.getX(), event.getY())) {
                            touchState = 1;
                        }
                    }
                } else {
                    if (target != null) {
                        if (lastTouchX != -1 && lastTouchY != -1) {
                            offsetX += event.getX() - lastTouchX;
                            offsetY += event.getY() - lastTouchY;
                            animStartX = offsetX;
                            animStartY = offsetY;
                        }
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();
                        
                        // Each crossing of the box edge starts exactly one grow or shrink, because
                        // iconHovered flips on the crossing.
                        if (!iconHovered && iconBounds.contains((int) lastTouchX, (int) lastTouchY)) {
                            iconHovered = true;
                            scaleMode = 2;
                            scaleAnimator.startAnimator();
                            Log.i("LiteracyPaintView", "\u653e\u5927");
                        } else if (iconHovered && !iconBounds.contains((int) lastTouchX, (int) lastTouchY)) {
                            iconHovered = false;
                            scaleMode = 3;
                            scaleAnimator.startAnimator();
                            Log.i("LiteracyPaintView", "\u7f29\u5c0f");
                        }
                        invalidate();
                    }
                }
            }
            break;
            // Cancel is treated exactly like up, including finishing a written stroke.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                rawX = event.getRawX();
                rawY = event.getRawY();
                // A long press that has not run yet is cancelled, so it cannot start after the
                // finger lifts.
                removeCallbacks(longPressRunnable);
                if (touchState == 2) {
                    if (target != null) {
                        Log.i("LiteracyPaintView", "\u6267\u884c\u52a8\u753b");
                        // The icon fades out at the same time as the text returns or fades.
                        scaleMode = 1;
                        scaleAnimator.startAnimator();
                        dragAnimator.startAnimator();
                    }
                    Log.i("LiteracyPaintView", "\u62ac\u8d77");
                    return false;
                } else {
                    touchUp(event.getX(), event.getY());
                    invalidate();
                }
            }
            break;
        }
        return true;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (target != null) {
            if (deleteIcon != null) {
                iconMatrix.setScale(currentScale, currentScale);
                // This keeps the icon's vertical centre fixed at the centre of the enlarged box.
                // For example, a 100 px bitmap at baseScale 0.5 gives an enlarged height of 100;
                // at currentScale 0.5 the top is height - iconMargin - 25 - 50, so its centre sits
                // 50 px above the box bottom, the same as the box's.
                iconMatrix.postTranslate(width / 2 - deleteIcon.getWidth() * currentScale / 2, (float) (height - iconMargin - (deleteIcon.getHeight() * (baseScale + 0.5) - deleteIcon.getHeight() * currentScale) / 2 - deleteIcon.getHeight() * currentScale));
                canvas.drawBitmap(deleteIcon, iconMatrix, paint);
            }
            // The text is centred inside the renderer's bounds at the dragged offset, using the
            // renderer's own text paint.
            Paint.FontMetricsInt fm = target.getConfig().getTextPaint().getFontMetricsInt();
            canvas.drawText(target.getText(), offsetX + (target.getConfig().getBounds().width() - target.getConfig().getTextPaint().measureText(target.getText())) / 2, offsetY + (target.getConfig().getBounds().height() - fm.bottom - fm.top) / 2 - (fm.bottom - fm.descent) * 2, target.getConfig().getTextPaint());
        }
    }
    
    @Override
    public void clear() {
        super.clear();
    }
    
    /**
     * The scale animation needs no end action; ResetEndListener resets everything once the drag
     * animation ends.
     */
    class NoOpEndListener implements AnimUtil.EndListener {
        @Override
        public void endUpdate(Animator animator) {
        
        }
    }
    
    /**
     * Runs after the drop animation. It restores the icon scale and text alpha, commits the text
     * or "" depending on the hover state at release, and nulls target so that nothing more is
     * drawn.
     */
    class ResetEndListener implements AnimUtil.EndListener {
        
        @Override
        public void endUpdate(Animator animator) {
            Log.i("progress", "\u52a8\u753b\u7ed3\u675f");
            lastTouchX = -1;
            lastTouchY = -1;
            animStartX = -1;
            animStartY = -1;
            currentScale = baseScale;
            touchListener.onTextCommitted(iconHovered ? "" : target.getText());
            target.getConfig().getTextPaint().setAlpha(255);
            iconHovered = false;
            target = null;
        }
    }
    
    class DragUpdateListener implements AnimUtil.UpdateListener {
        /**
         * When hovered, currentScale drops by progress from the hover size, so baseScale 0.5 at
         * progress 0.5 gives 0.5, and the text alpha fades to 0. Otherwise the offsets slide
         * linearly back to the recomputed source position.
         */
        @Override
        public void progress(float progress) {
            Log.i("progress", progress + "");
            if (iconHovered) {
                currentScale = (float) (baseScale + 0.5 - progress);
                target.getConfig().getTextPaint().setAlpha(255 - (int) (255 * progress));
            } else {
                float targetX = target.getX() - screenLocation[0];
                float targetY = target.getY() - screenLocation[1];
                float offAbsX = targetX - animStartX;
                float offAbsY = targetY - animStartY;
                offsetX = animStartX + offAbsX * progress;
                offsetY = animStartY + offAbsY * progress;
            }
            invalidate();
        }
    }
    
    class ScaleUpdateListener implements AnimUtil.UpdateListener {
        /**
         * Progress 0.4 gives baseScale + 0.2 in mode 2 and baseScale + 0.3 in mode 3. Modes 0 and
         * 1 change only the alpha of the shared paint used to draw the icon.
         */
        @Override
        public void progress(float progress) {
            switch (scaleMode) {
                case 0: {
                    paint.setAlpha((int) (255 * progress));
                }
                break;
                case 1: {
                    paint.setAlpha((int) (255 * (1 - progress)));
                }
                break;
                case 2: {
                    currentScale = baseScale + progress / 2;
                }
                break;
                case 3: {
                    currentScale = (float) (baseScale + 0.5 - progress / 2);
                }
                break;
            }
            invalidate();
        }
    }
    
    /**
     * Must be set before any pickup, since the long press and the end listener both call it.
     */
    public void setLiteracyTouchListener(TouchTargetListener touchListener) {
        this.touchListener = touchListener;
    }
}
