/*
 * Draws a square card with a dark frame, a light face and four dashed guide lines, with a large
 * centred character on top, and scrolls that character upward to reveal the next one.
 * setRareWordList supplies the list, and advanceText pulls the current and next strings through
 * nextCharacter. onMeasure fixes the square size, text size, baseline and guide paths, and onDraw
 * installs the background on the first draw and retries loading if data arrived before
 * measurement. startAnimation drives offset through progress, and endUpdate clears offset and
 * shifts to the next character.
 */
package com.evlalia.learn.ui.widget.game.literacy;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.evlalia.code.utils.AnimUtil;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;

import java.util.List;

/**
 * 米字格卡片，滚动显示生字。
 */
public class MattsView extends View implements AnimUtil.EndListener, AnimUtil.UpdateListener {
    /**
     * Face, frame, dashed guides and glyph ink respectively; lightColor and darkColor are used
     * only by the background drawable.
     */
    private final static int lightColor = Color.parseColor("#f4f5f7"); // 白色
    private final static int darkColor = Color.parseColor("#2c2f33"); // 黑色
    private final static int dashColor = Color.parseColor("#cacbd7"); // 灰色
    private final static int inkColor = Color.parseColor("#2c2f33"); // 黑色

    private int viewWidth; // 控件宽度
    private int viewHeight; // 控件高度
    /**
     * Side of the square actually used: the smaller of the two measured dimensions.
     */
    private int viewSize;

    private Paint paint; // 画笔
    private Rect bounds; // 画笔在控件上的范围
    private float baseline; // 文字的基线坐标

    private List<CharacterLibrary> characters; // 生字字符
    private int charIndex; // 字符下标
    private String currentText; // 当前屏幕上的字符
    private String nextText; // 下次出现的字符
    private float currentTextWidth; // 字符宽度
    private float nextTextWidth; // 字符宽度

    /**
     * Runs from 0 up to viewSize during a scroll; onDraw shifts the whole canvas up by this
     * amount.
     */
    private float offset; // 字符偏移量，用于屏幕滚动
    private AnimUtil animator; // 滚动动画

    /**
     * Index 0 and 2 are the diagonals, 1 the vertical centre line and 3 the horizontal centre
     * line; they are rebuilt on every measure.
     */
    private Path[] segments; // 四条线段的坐标

    /**
     * Stays true until advanceText succeeds, which makes onDraw retry loading.
     */
    private boolean pendingSetup = true; // 是否为开局

    public MattsView(Context context) {
        super(context);
        initView();
    }

    public MattsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MattsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        bounds = new Rect();
        paint = new Paint();
        paint.setColor(inkColor);
        paint.setAntiAlias(true);

        segments = new Path[4];
        for (int i = 0; i < segments.length; i++) {
            segments[i] = new Path();
        }

        // Both listeners are this view, so animation frames reach progress and the finish reaches
        // endUpdate.
        animator = new AnimUtil();
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(this);
        animator.addEndListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's specs are resolved first, then replaced by a square, e.g. 600x400 becomes
        // 400x400.
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        viewSize = Math.min(viewWidth, viewHeight);
        setMeasuredDimension(viewSize, viewSize);

        bounds.set(0, 0, viewSize, viewSize);
        // Three quarters of the side, with integer division: a side of 400 gives a text size of
        // 300.
        paint.setTextSize(viewSize - viewSize / 4);

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centres the font box vertically and lifts it by the padding below the descent, all in
        // integer arithmetic: with height 400, top -320, bottom 80 and descent 70 this gives 640/2
        // - 10 = 310.
        baseline = ((bounds.height() - fm.bottom - fm.top) / 2) - (fm.bottom - fm.descent);

        for (int i = 0; i < segments.length; i++) {
            segments[i].reset();
            float startX = 0, startY = 0, endX = 0, endY = 0;

            switch (i) {
                case 0:
                    startX = 0;
                    startY = 0;
                    endX = viewSize;
                    endY = viewSize;
                    break;
                case 1:
                    // Integer halving, so an odd side of 401 puts the centre line at 200.
                    startX = viewSize / 2;
                    startY = 0;
                    endX = viewSize / 2;
                    endY = viewSize;
                    break;
                case 2:
                    startX = viewSize;
                    startY = 0;
                    endX = 0;
                    endY = viewSize;
                    break;
                case 3:
                    startX = 0;
                    startY = viewSize / 2;
                    endX = viewSize;
                    endY = viewSize / 2;
                    break;
            }

            segments[i].moveTo(startX, startY);
            segments[i].lineTo(endX, endY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // viewSize is known by the first draw, so the background is built here; advanceText also
        // runs again here, because it refuses to load while the view is unmeasured.
        if (pendingSetup) {
            setBackground(getBgDrawable());
            advanceText();
        }
        if (TextUtils.isEmpty(currentText)) return;

        // The next character sits one full side lower, so a shift of viewSize brings it exactly to
        // where the current one started.
        canvas.translate(0, -offset);
        // Horizontal centring uses the width that advanceText measured with the current text size.
        canvas.drawText(currentText, (bounds.width() - currentTextWidth) / 2, baseline, paint);
        if (!TextUtils.isEmpty(nextText))
            canvas.drawText(nextText, (bounds.width() - nextTextWidth) / 2, viewSize + baseline, paint);
    }

    /**
     * 获取字符
     *
     * @return 字符串
     */
    public String getText() {
        return currentText;
    }

    /**
     * 唯一的数据来源输入接口
     *
     * @param characters 字符数据
     */
    public void setRareWordList(List<CharacterLibrary> characters) {
        // Resetting both strings sends advanceText down its first-load branch; if the view is not
        // measured yet, loading waits for onDraw.
        this.characters = characters;
        charIndex = 0;
        currentText = null;
        nextText = null;
        advanceText();
    }

    /**
     * 开始滚动动画
     */
    public void startAnimation() {
        // The range 0 to viewSize equals the one-card gap between the two drawn characters.
        animator.setValueAnimator(0, viewSize, 480);
        animator.startAnimator();
    }

    /**
     * 记录当前字符串，同时获取下一个字符
     *
     * @return 字符串是否准备好，且已更新完成
     */
    private boolean advanceText() {
        // Either failure leaves pendingSetup true so the next draw tries again.
        if (characters == null || characters.isEmpty()) return false;
        if (viewWidth == 0 || viewHeight == 0) return false;

        // The first load fills both slots, and later calls shift next into current. With a list of
        // A and B, the first call gives A and B, and after one scroll the card shows B with no
        // next. After a second scroll currentText becomes null and the card draws nothing.
        if (currentText == null) {
            currentText = nextCharacter();
            if (currentText == null) return false;
            nextText = nextCharacter();
        } else {
            currentText = nextText;
            if (currentText == null) return false;
            nextText = nextCharacter();
        }
        // Cleared only after a character is actually in place.
        pendingSetup = false;

        currentTextWidth = paint.measureText(currentText);
        // When nextText is null the old width is kept, but onDraw only reads it when nextText is
        // present.
        if (nextText != null)
            nextTextWidth = paint.measureText(nextText);

        return true;
    }

    /**
     * 获取下一个字符
     *
     * @return 字符串，没有更多字符时为 null
     */
    private String nextCharacter() {
        // charIndex never wraps; null marks the end of the list.
        return charIndex == characters.size() ? null : characters.get(charIndex++).getCharacter();
    }

    @Override
    public void progress(float progress) {
        // Each frame stores the new shift and asks for a redraw.
        offset = progress;
        invalidate();
    }

    @Override
    public void endUpdate(Animator animator) {
        // The shift is cleared before advancing so the new current character is drawn unshifted;
        // when nothing is left, no redraw is requested.
        offset = 0;
        if (advanceText())
            invalidate();
    }

    /**
     * 画出符合外观的卡片背景
     *
     * @return 背景图
     */
    private Drawable getBgDrawable() {
        // The drawable reads bounds, viewSize and segments from this view when it draws, so it
        // follows later measurements.
        Paint innerPaint = new Paint();
        innerPaint.setColor(lightColor);

        final int inset = DimenUtil.dip2px(getContext(), 1.5f);

        final Paint framePaint = new Paint();
        framePaint.setColor(darkColor);

        final Paint dashedPaint = new Paint();
        dashedPaint.setStrokeWidth(DimenUtil.dip2px(getContext(), 1f));
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setColor(dashColor);
        // SRC_ATOP paints the dashes only where pixels are already drawn, which here is the opaque
        // face.
        dashedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        int length = DimenUtil.dip2px(getContext(), 6);
        // Six density-independent pixels of dash followed by an equal gap.
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{length, length}, 0));

        return new Drawable() {
            @Override
            public void draw(@NonNull Canvas canvas) {
                // The clip stops the dashed lines at the inner edge, so the inset-wide dark border
                // stays unbroken.
                canvas.drawRect(bounds, framePaint);
                canvas.drawRect(inset, inset, viewSize - inset, viewSize - inset, innerPaint);
                canvas.clipRect(inset, inset, viewSize - inset, viewSize - inset);
                for (int i = 0; i < segments.length; i++) {
                    canvas.drawPath(segments[i], dashedPaint);
                }
            }

            @Override
            public void setAlpha(int i) {
            }

            @Override
            public void setColorFilter(@Nullable ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                // Reports opaque because the frame rectangle covers the whole square; alpha and
                // colour filter requests are ignored.
                return PixelFormat.OPAQUE;
            }
        };
    }
}
