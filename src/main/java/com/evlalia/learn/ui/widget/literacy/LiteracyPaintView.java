/*
 * Extends a handwriting PaintView so that holding the finger still turns the touch into dragging a
 * floating option instead of drawing a stroke. A touch that stays inside a small square around its
 * start for 240 ms runs longTouchRunnable. The runnable clears the strokes and asks the
 * OnLiteracyTouchListener for a SpellingOption at the raw screen point; if one comes back, it
 * vibrates and fades in a delete icon near the bottom. Later moves drag the option and enlarge the
 * icon while the finger is over it. On lift, two 184 ms animations run together, and when
 * animOption ends the listener receives the option's text, or "" if the option was dropped on the
 * icon.
 */
package com.evlalia.learn.ui.widget.literacy;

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
import com.evlalia.learn.ui.widget.literacy.spelling.SpellingOption;

/**
 * 扫字手写板悬浮选项View
 */

public class LiteracyPaintView extends PaintView {
    /**
     * -1 means there is no drag baseline yet, so the first move after the option appears only
     * records the position and does not shift the option.
     */
    private float lastX = -1f, lastY = -1f;
    // 悬浮选项最后显示坐标
    private float optionOffsetX;
    /**
     * The offset stays in view coordinates because locationOnScreen is subtracted from the
     * option's screen position.
     */
    private float optionOffsetY;
    // 触摸去除悬浮选项坐标
    private float downOffsetX;
    /**
     * This is also the start point of the settle animation on lift: the place where the finger
     * left the option, which is then interpolated towards the option's own position.
     */
    private float downOffsetY;
    /**
     * Long-press states. INITIAL is set on each down. IMPOSSIBILITY is set once the finger leaves
     * the start square, so no option can appear for that touch. UNDERWAY is set once the runnable
     * has fired.
     */
    private static final int INITIAL = 0;
    private static final int IMPOSSIBILITY = 1;
    private static final int UNDERWAY = 2;
    private int longTouchStatus;
    private long startTime;
    /**
     * Measured in milliseconds. It serves both as the runnable's delay and as the elapsed time
     * after which moves stop drawing strokes.
     */
    private static final int LONG_TOUCH_TIME = 240;
    private Runnable longTouchRunnable = new Runnable() {
        @Override
        public void run() {
            // A touch already marked IMPOSSIBILITY is left alone, so its stroke is kept and no
            // option is requested.
            if (longTouchStatus == INITIAL || longTouchStatus == UNDERWAY) {
                if (longTouchStatus == INITIAL) {
                    // 只有初始状态才会清除画板，进行中状态已经绘制选项但未绘制画板
                    clear();
                }
                longTouchStatus = UNDERWAY;
                // The listener is asked with the latest raw coordinates, which every move updates.
                // A null answer leaves the state UNDERWAY with nothing to drag.
                if (spellingOption == null) {
                    spellingOption = literacyTouchListener.literacyTouchOnMove(mRawX, mRawY);
                    // 长按生成悬浮选项
                    if (spellingOption != null) {
                        // 长按选项成功，进行震动提示
                        mVibrator.vibrate(128);
                        // 计算删除按钮绘制范围
                        if (deleteRect == null) {
                            // The hit area is built once, at the icon's enlarged scale
                            // defDeleteScale + 0.5, centred horizontally and sitting
                            // deleteMarginBottom above the bottom edge. For example, with a
                            // 72-pixel bitmap and defDeleteScale 1.5 it is 144 pixels wide and
                            // starts at width/2 − 72.
                            deleteRect = new Rect();
                            deleteRect.left = (int) (width / 2 - deleteBitmap.getWidth() * (defDeleteScale + 0.5) / 2);
                            deleteRect.top = (int) (height - deleteMarginBottom - deleteBitmap.getHeight() * (defDeleteScale + 0.5));
                            deleteRect.right = (int) (deleteRect.left + deleteBitmap.getWidth() * (defDeleteScale + 0.5));
                            deleteRect.bottom = (int) (deleteRect.top + deleteBitmap.getHeight() * (defDeleteScale + 0.5));
                        }

                        // 计算悬浮选项绘制坐标
                        if (locationOnScreen == null) {
                            // The view's screen position is likewise fetched only once and reused
                            // for every later offset.
                            locationOnScreen = new int[2];
                            getLocationOnScreen(locationOnScreen);
                        }
                        optionOffsetX = spellingOption.getOptionLeft() - locationOnScreen[0];
                        optionOffsetY = spellingOption.getOptionTop() - locationOnScreen[1];
                        downOffsetX = optionOffsetX;
                        downOffsetY = optionOffsetY;
                        // 出现动画
                        deleteStatus = DELETE_APPEAR;
                        deleteOption.startAnimator();
                    }
                }
            }
        }
    };
    private OnLiteracyTouchListener literacyTouchListener;
    private AnimUtil animOption;
    private SpellingOption spellingOption;
    private float mRawX;
    private float mRawY;
    private Vibrator mVibrator;
    private int[] locationOnScreen;

    private int defSize;
    /**
     * Makes the bitmap's width equal defSize (36 dp), e.g. 108 px over a 72 px bitmap gives 1.5.
     * deleteScale moves between this value and defDeleteScale + 0.5 during the animations.
     */
    private float defDeleteScale;
    private Paint deleteIconPaint;
    private Bitmap deleteBitmap;
    private Matrix deleteMatrix;
    private float deleteScale;
    private Rect deleteRect;
    private RectF startPointByRect;
    /**
     * Half the side of the square around the down point that the finger must stay inside for a
     * long press; 5 dp gives a 10 dp square.
     */
    private int rectScope;
    /**
     * True while the dragged finger is over deleteRect. At the end it decides whether the listener
     * gets the text or "".
     */
    private boolean isInTheDelete;

    private static final int DELETE_APPEAR = 0;
    private static final int DELETE_VANISH = 1;
    private static final int DELETE_COVER = 2;
    private static final int DELETE_NO_COVER = 3;

    public LiteracyPaintView(Context context) {
        super(context);
    }

    public LiteracyPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();

        deleteIconPaint = new Paint();
        deleteIconPaint.setAntiAlias(true);
        startPointByRect = new RectF();
        rectScope = DimenUtil.dip2px(getContext(), 5);
        animOption = new AnimUtil();
        animOption.setInterpolator(new DecelerateInterpolator());
        // Both animators run from 0 to 1 over 184 ms with deceleration, and their listeners turn
        // that progress into positions, scales and alpha.
        animOption.setValueAnimator(0, 1, 184);
        animOption.addUpdateListener(new LiteracyVanishUpdateListener());
        animOption.addEndListener(new LiteracyVanishEndListener());
        deleteOption = new AnimUtil();
        deleteOption.setInterpolator(new DecelerateInterpolator());
        deleteOption.setValueAnimator(0, 1, 184);
        deleteOption.addUpdateListener(new DeleteLiteracyUpdateListener());
        deleteOption.addEndListener(new DeleteLiteracyEndListener());
        deleteBitmap = UiTool.getBitmap(getContext(), R.drawable.ic_delete_forever);
        defSize = DimenUtil.dip2px(getContext(), 36);
        defDeleteScale = (float) defSize / deleteBitmap.getWidth();
        deleteScale = defDeleteScale;
        deleteMatrix = new Matrix();
        deleteMarginBottom = DimenUtil.dip2px(getContext(), 16);
        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    private class LiteracyVanishUpdateListener implements AnimUtil.UpdateListener {
        @Override
        public void progress(float progress) {
            Log.i("progress", "" + progress);
            // This runs alongside the DELETE_VANISH animation, which changes only alpha, so the
            // scale written here is not overwritten.
            if (isInTheDelete) {
                // 删除选项时缩小删除选项且光标消失
                deleteScale = (float) (defDeleteScale + 0.5 - progress);
                spellingOption.getSpellingDrawTool().getTextPaint().setAlpha(255 - (int) (255 * progress));
            } else {
                // 自动显示光标时选项坐标逐渐变化直至最终位置
                float addLastX = spellingOption.getOptionLeft() - locationOnScreen[0];
                float addLastY = spellingOption.getOptionTop() - locationOnScreen[1];
                // Moves from the drop point (downOffset) towards the option's own position in view
                // coordinates; at progress 0.5 it is halfway there.
                float addX = addLastX - downOffsetX;
                float addY = addLastY - downOffsetY;
                optionOffsetX = downOffsetX + addX * progress;
                optionOffsetY = downOffsetY + addY * progress;
            }
            invalidate();
        }
    }

    private class LiteracyVanishEndListener implements AnimUtil.EndListener {
        @Override
        public void endUpdate(Animator animator) {
            Log.i("progress", "动画结束");
            // Resetting to -1 returns the drag baseline to its no-baseline state for the next
            // option.
            lastX = lastY = downOffsetX = downOffsetY = -1;
            // 将删除选项恢复原始 以便下次出现删除选项使用
            deleteScale = defDeleteScale;
            // 输出拼写的文字
            literacyTouchListener.literacyTouchOnUp(isInTheDelete ? "" : spellingOption.getText());
            // 将选项透明度全部恢复为不透明 以便下次使用
            spellingOption.getSpellingDrawTool().getTextPaint().setAlpha(255);
            isInTheDelete = false;
            // Setting spellingOption to null stops onDraw from drawing the option and the delete
            // icon.
            spellingOption = null;
        }
    }

    private class DeleteLiteracyUpdateListener implements AnimUtil.UpdateListener {
        @Override
        public void progress(float progress) {
            // deleteStatus is set just before each startAnimator call, so one animator serves four
            // effects. With defDeleteScale 1.5, COVER grows the scale from 1.5 to 2.0 and NO_COVER
            // shrinks it back.
            switch (deleteStatus) {
                case DELETE_APPEAR:
                    // 淡入效果
                    deleteIconPaint.setAlpha((int) (255 * progress));
                    break;
                case DELETE_VANISH:
                    // 淡出效果
                    deleteIconPaint.setAlpha((int) (255 * (1 - progress)));
                    break;
                case DELETE_COVER:
                    // 放大图标
                    deleteScale = (float) (defDeleteScale + progress / 2);
                    break;
                case DELETE_NO_COVER:
                    // 缩小图标
                    deleteScale = (float) (defDeleteScale + 0.5 - progress / 2);
                    break;
                default:
                    break;
            }
            invalidate();
        }
    }

    private class DeleteLiteracyEndListener implements AnimUtil.EndListener {
        @Override
        public void endUpdate(Animator animator) {
        }
    }

    private int deleteStatus;
    private AnimUtil deleteOption;
    private int deleteMarginBottom;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stays false and is returned only by a lift that ended a long press; every other path
        // returns true.
        boolean isStillInPaint = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStart(event.getX(), event.getY());
                invalidate();
                // 开始长按计时
                longTouchStatus = INITIAL;
                // startTime lets moves detect that the long-press time has passed even before the
                // posted runnable has run.
                startTime = System.currentTimeMillis();
                mRawX = event.getRawX();
                mRawY = event.getRawY();
                postDelayed(longTouchRunnable, LONG_TOUCH_TIME);
                // The square is centred on mX and mY as read right after touchStart, with
                // rectScope on each side.
                startPointByRect.left = mX - rectScope;
                startPointByRect.top = mY - rectScope;
                startPointByRect.right = mX + rectScope;
                startPointByRect.bottom = mY + rectScope;
                Log.i("LiteracyPaintView", "开始");
                break;
            case MotionEvent.ACTION_MOVE:
                mRawX = event.getRawX();
                mRawY = event.getRawY();
                // Once the time has passed and the touch is still eligible, moves never draw
                // strokes; if no option came back they do nothing at all.
                if (System.currentTimeMillis() - startTime >= LONG_TOUCH_TIME && longTouchStatus != IMPOSSIBILITY) {
                    // 超过长按时间且仍可生成长按选项时停止绘制笔迹
                    if (spellingOption != null) {
                        if (lastX != -1f && lastY != -1f) {
                            optionOffsetX += event.getX() - lastX;
                            optionOffsetY += event.getY() - lastY;
                            downOffsetX = optionOffsetX;
                            downOffsetY = optionOffsetY;
                        }
                        // 进入悬浮选项移动状态
                        lastX = event.getX();
                        lastY = event.getY();
                        // An animation starts only when the state changes: entering sets COVER and
                        // leaving sets NO_COVER, while moves that stay on one side only redraw.
                        // The hit test uses the finger's view coordinates, not the option's
                        // position.
                        if (!isInTheDelete && deleteRect.contains((int) lastX, (int) lastY)) {
                            // 进入删除区域 放大删除区域
                            isInTheDelete = true;
                            deleteStatus = DELETE_COVER;
                            deleteOption.startAnimator();
                            Log.i("LiteracyPaintView", "放大");
                        } else if (isInTheDelete && !deleteRect.contains((int) lastX, (int) lastY)) {
                            // 离开删除区域 缩小删除区域
                            isInTheDelete = false;
                            deleteStatus = DELETE_NO_COVER;
                            deleteOption.startAnimator();
                            Log.i("LiteracyPaintView", "缩小");
                        }
                        invalidate();
                    }
                } else {
                    // 绘制笔迹
                    touchMove(event.getX(), event.getY());
                    invalidate();
                    // 不在同一个位置则无法生成长按选项
                    if (longTouchStatus != IMPOSSIBILITY && !startPointByRect.contains(event.getX(), event.getY())) {
                        longTouchStatus = IMPOSSIBILITY;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mRawX = event.getRawX();
                mRawY = event.getRawY();
                // 停止长按计时
                removeCallbacks(longTouchRunnable);
                // A lift after the runnable has fired skips touchUp, so no stroke is finished. If
                // the state is UNDERWAY but no option came back, the touch simply ends.
                if (longTouchStatus == UNDERWAY) {
                    if (spellingOption != null) {
                        Log.i("LiteracyPaintView", "执行动画");
                        // 删除按钮淡出动画
                        deleteStatus = DELETE_VANISH;
                        deleteOption.startAnimator();
                        // 悬浮选项光标自动显示动画
                        animOption.startAnimator();
                    }
                    Log.i("LiteracyPaintView", "抬起");
                    return isStillInPaint;
                } else {
                    touchUp(event.getX(), event.getY());
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longTouchRunnable);
                // A cancel starts the same two closing animations as a lift, so the listener is
                // still notified when animOption ends.
                if (longTouchStatus == UNDERWAY && spellingOption != null) {
                    deleteStatus = DELETE_VANISH;
                    deleteOption.startAnimator();
                    animOption.startAnimator();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制悬浮选项
        if (spellingOption != null) {
            if (deleteBitmap != null) {
                deleteMatrix.setScale(deleteScale, deleteScale);
                // Scales the icon and centres it horizontally. Vertically it stays centred in the
                // band of the enlarged height: with bitmap height 72, defDeleteScale 1.5 and scale
                // 1.5, the band is 144, the icon is 108, and its top sits at height − margin − 18
                // − 108.
                deleteMatrix.postTranslate(width / 2 - (deleteBitmap.getWidth() * deleteScale) / 2, (float) (height - deleteMarginBottom - ((deleteBitmap.getHeight() * (defDeleteScale + 0.5) - deleteBitmap.getHeight() * deleteScale) / 2) - deleteBitmap.getHeight() * deleteScale));
                canvas.drawBitmap(deleteBitmap, deleteMatrix, deleteIconPaint);
            }
            Paint.FontMetricsInt fontMetrics = spellingOption.getSpellingDrawTool().getTextPaint().getFontMetricsInt();
            // The text is centred horizontally in the option's scope. The baseline (scopeHeight −
            // bottom − top)/2 centres it vertically because top is negative, and it is then raised
            // by twice the gap between bottom and descent.
            canvas.drawText(spellingOption.getText(),
                    optionOffsetX + (spellingOption.getSpellingDrawTool().getScope().width() -
                            spellingOption.getSpellingDrawTool().getTextPaint().measureText(spellingOption.getText())) / 2,
                    optionOffsetY + (spellingOption.getSpellingDrawTool().getScope().height()
                            - fontMetrics.bottom - fontMetrics.top) / 2 - (fontMetrics.bottom - fontMetrics.descent) * 2,
                    spellingOption.getSpellingDrawTool().getTextPaint());
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    public void setLiteracyTouchListener(OnLiteracyTouchListener literacyTouchListener) {
        this.literacyTouchListener = literacyTouchListener;
    }

    public interface OnLiteracyTouchListener {

        /**
         * Returns the option under the given screen point, or null when there is none, in which
         * case the long press goes on without an option.
         */
        SpellingOption literacyTouchOnMove(float rawX, float rawY);

        /**
         * Receives the option's text, or "" when the option was dropped on the delete icon.
         */
        void literacyTouchOnUp(String result);
    }

}
