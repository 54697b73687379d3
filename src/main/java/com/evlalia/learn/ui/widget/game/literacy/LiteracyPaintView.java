/*
 * Extends a handwriting panel so that a touch either writes ink or, once held, picks up a
 * character drawn elsewhere on screen and drags it. A press starts ink and schedules a long-press
 * runnable 240 ms later; moving past a small slop box before that turns the gesture into writing.
 * When the runnable fires, it clears the ink, asks the TargetTouchListener for the character under
 * the raw screen point and draws it at offsetX/offsetY, which later moves shift by finger deltas.
 * On release a decelerating animation either slides the text back over its source or, if the
 * finger ended outside the source rectangle, fades it out. When the animation ends the listener
 * receives the text or an empty string and the drag state resets.
 */
package com.evlalia.learn.ui.widget.game.literacy;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.evlalia.code.utils.AnimUtil;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.hwr.widget.PaintView;

/**
 * 用于认字汉字游戏的书写面板
 */
public class LiteracyPaintView extends PaintView {
    
    /**
     * Holds a character drawn outside this view. Its rectangle is in screen coordinates: it is
     * tested against raw event positions and turned into view-local offsets by subtracting
     * getLocationOnScreen.
     */
    public static class CharacterTarget {
        
        private RectF rect;
        private String text;
        private Paint paint;
        
        public CharacterTarget(RectF rect, String text, Paint paint) {
            this.rect = rect;
            this.text = text;
            this.paint = paint;
        }
        
        public float getLeft() {
            return rect.left;
        }
        
        public float getTop() {
            return rect.top;
        }
        
        public float getWidth() {
            return rect.width();
        }
        
        public float getHeight() {
            return rect.height();
        }
        
        public String getText() {
            return text;
        }
        
        public boolean containsPoint(float x, float y) {
            return rect.contains(x, y);
        }
        
        public Paint getPaint() {
            return paint;
        }
    }
    
    /**
     * findTargetAt receives raw screen coordinates at long press. onTextCommitted runs when the
     * drop animation ends, with the dragged text, or "" if it was dropped outside its own
     * rectangle.
     */
    public interface TargetTouchListener {
        
        CharacterTarget findTargetAt(float screenX, float screenY);
        
        void onTextCommitted(String text);
    }
    
    /**
     * 记录最后一次触摸的XY
     */
    private float lastTouchX = -1;
    /**
     * -1 means no move has been seen since the drag began, so the first move only records a point
     * and does not shift the text.
     */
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
        // Runs 240 ms after a press unless up or cancel removed it first. In state 0 it throws
        // away the ink and enters drag mode; in state 1 (writing) it does nothing. The target is
        // looked up once per drag. Example: target left 300, top 500, view at screen (100, 200)
        // gives offset (200, 300), which draws the text exactly over its source.
        @Override
        public void run() {
            if (touchState == 0 || touchState == 2) {
                if (touchState == 0) {
                    clear();
                }
                touchState = 2;
                if (target == null) {
                    target = touchListener.findTargetAt(rawX, rawY);
                    if (target != null) {
                        vibrator.vibrate(128);
                        // The screen position is read once and cached, so later offsets use the
                        // view's position at the first pickup.
                        if (screenLocation == null) {
                            screenLocation = new int[2];
                            getLocationOnScreen(screenLocation);
                        }
                        offsetX = target.getLeft() - screenLocation[0];
                        offsetY = target.getTop() - screenLocation[1];
                        // The animation starts from wherever the text currently is; every drag
                        // move refreshes this start point.
                        animStartX = offsetX;
                        animStartY = offsetY;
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
    /**
     * hitSlop pixels on each side of the down point form the box whose exit marks the gesture as
     * writing.
     */
    private int hitSlop;
    
    private Paint paint;
    
    private TargetTouchListener touchListener;
    private AnimUtil animator;
    private CharacterTarget target;
    /**
     * Set on release outside the source rectangle. It makes the animation fade the text instead of
     * sliding it back, and makes the commit send "".
     */
    private boolean deleteMarked;
    private Vibrator vibrator;
    
    /**
     * 用于得到视图在屏幕上的位置
     */
    private int[] screenLocation;
    
    public LiteracyPaintView(Context context) {
        super(context);
    }
    
    public LiteracyPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void init() {
        super.init();
        
        paint = new Paint();
        paint.setAntiAlias(true);
        
        hitRect = new RectF();
        hitSlop = DimenUtil.dip2px(getContext(), 5);
        
        animator = new AnimUtil();
        animator.setInterpolator(new DecelerateInterpolator());
        // The 0-to-1 progress given to DragUpdateListener is mapped either onto the offsets or
        // onto the paint alpha.
        animator.setValueAnimator(0F, 1F, 184);
        animator.addUpdateListener(new DragUpdateListener());
        animator.addEndListener(new AnimationEndListener());
        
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
                if (touchListener != null) {
                    // The long press is scheduled only when a listener is set, since the runnable
                    // calls it.
                    postDelayed(longPressRunnable, 240);
                }
                // With a slop of 10 px the box is 20 px square around mX/mY.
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
                // Moves within 240 ms of the press, or once writing has begun, extend the stroke.
                // Later moves in state 0 or 2 only drag, and only once a target exists.
                if (System.currentTimeMillis() - downTime < 240 || touchState == 1) {
                    touchMove(event.getX(), event.getY());
                    invalidate();
                    if (touchState != 1) {
                        // Leaving the box fixes the gesture as writing, so a long press that fires
                        // later finds state 1 and is ignored.
                        if (!hitRect.contains(event.getX(), event.getY())) {
                            touchState = 1;
                        }
                    }
                } else {
                    if (target != null) {
                        // The text follows finger deltas. For example, last point (50, 60) and new
                        // point (58, 55) shift the offset by (+8, -5).
                        if (lastTouchX != -1 && lastTouchY != -1) {
                            offsetX += event.getX() - lastTouchX;
                            offsetY += event.getY() - lastTouchY;
                            animStartX = offsetX;
                            animStartY = offsetY;
                        }
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();
                        Log.i("LiteracyPaintView", "X\uff1a" + offsetX + "***Y\uff1a" + offsetY);
                        invalidate();
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                rawX = event.getRawX();
                rawY = event.getRawY();
                // A long press that has not run yet is cancelled, so it cannot start after the
                // finger lifts.
                removeCallbacks(longPressRunnable);
                // In drag mode the ink stroke is not finished. The drop is animated and false is
                // returned.
                if (touchState == 2) {
                    if (target != null) {
                        Log.i("LiteracyPaintView", "\u6267\u884c\u52a8\u753b");
                        
                        if (!deleteMarked) {
                            // The raw release point is compared with the source rectangle in
                            // screen coordinates. Once set, the flag stays set until the animation
                            // ends.
                            if (!target.containsPoint(event.getRawX(), event.getRawY())) {
                                deleteMarked = true;
                                Log.i("LiteracyPaintView", "\u5220\u9664\u5220\u9664\u7f16\u8f91\u4e3a\u771f");
                            }
                        }
                        animator.startAnimator();
                    }
                    Log.i("LiteracyPaintView", "\u62ac\u8d77");
                    return false;
                } else {
                    // A plain tap or written stroke ends as normal handwriting.
                    touchUp(event.getX(), event.getY());
                    invalidate();
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                // A drag that is cancelled animates according to the current deleteMarked without
                // checking where the finger was.
                removeCallbacks(longPressRunnable);
                if (touchState == 2 && target != null) {
                    animator.startAnimator();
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
            Paint.FontMetricsInt fm = target.getPaint().getFontMetricsInt();
            // The text is centred in the target's width: a width of 100 and a text width of 40 put
            // it at offsetX + 30. The baseline is placed at (height - bottom - top) / 2 below
            // offsetY, then raised by twice the gap between bottom and descent.
            canvas.drawText(target.getText(), offsetX + (target.getWidth() - target.getPaint().measureText(target.getText())) / 2, offsetY + (target.getHeight() - fm.bottom - fm.top) / 2 - (fm.bottom - fm.descent) * 2, target.getPaint());
        }
    }
    
    @Override
    public void clear() {
        super.clear();
    }
    
    /**
     * Runs after the drop animation. It commits the result, restores full alpha on the target's
     * paint, which a fade may have lowered, and nulls target so that onDraw stops drawing it.
     */
    class AnimationEndListener implements AnimUtil.EndListener {
        
        @Override
        public void endUpdate(Animator animator) {
            Log.i("progress", "\u52a8\u753b\u7ed3\u675f");
            lastTouchX = -1;
            lastTouchY = -1;
            animStartX = -1;
            animStartY = -1;
            touchListener.onTextCommitted(deleteMarked ? "" : target.getText());
            target.getPaint().setAlpha(255);
            deleteMarked = false;
            target = null;
        }
    }
    
    /**
     * 拖动动画负责处理拖动文本块
     */
    class DragUpdateListener implements AnimUtil.UpdateListener {
        /**
         * Interpolates linearly from the animation start toward the source position, which is
         * recomputed each frame: a start of 200, a target of 100 and progress 0.5 give offsetX
         * 150. When deleteMarked is set, the position stays put and only the alpha falls; progress
         * 0.25 gives 255 - 63 = 192.
         */
        @Override
        public void progress(float progress) {
            Log.i("progress", progress + "");
            if (deleteMarked) {
                target.getPaint().setAlpha(255 - (int) (255 * progress));
            } else {
                float targetX = target.getLeft() - screenLocation[0];
                float targetY = target.getTop() - screenLocation[1];
                float offAbsX = targetX - animStartX;
                float offAbsY = targetY - animStartY;
                offsetX = animStartX + offAbsX * progress;
                offsetY = animStartY + offAbsY * progress;
                Log.i("LiteracyPaintView", "*******X\uff1a" + offsetX + "***Y\uff1a" + offsetY);
            }
            invalidate();
        }
    }
    
    /**
     * Must be set before a press for the long press to be scheduled.
     */
    public void setLiteracyTouchListener(TargetTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
