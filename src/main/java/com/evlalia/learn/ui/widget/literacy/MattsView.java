/*
 * Draws a square practice box with a border, a filled inner area and four dashed guide lines, and
 * shows one character at a time, taken in order from rareWordList. setRareWordList and the first
 * onDraw both call initText, which only succeeds once the view has been measured; it keeps the
 * current character and the one after it. nextText() starts animUtil, whose progress() callback
 * stores each value in offset, so onDraw shifts the canvas up and the following character, drawn
 * one box lower, slides into place. endUpdate() then resets offset and advances the pair through
 * initText.
 */
package com.evlalia.learn.ui.widget.literacy;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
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
 * 米字格View
 */
public class MattsView extends View implements AnimUtil.UpdateListener, AnimUtil.EndListener {
    private static final int DEF_BG_COLOR = Color.parseColor("#f4f5f7");
    private static final int DEF_OUTER_BORDER = Color.parseColor("#2c2f33");
    private static final int DEF_DASHED_COLOR = Color.parseColor("#cacbd7");
    private static final int DEF_TEXT_COLOR = Color.parseColor("#2c2f33");
    //当前文字
    private String text;
    //下一个文字
    private String nextText;

    //宽度
    private int sWidth;
    //高度
    private int sHeight;
    //辅助线
    private Path[] paths;
    //文本画笔
    private Paint textPaint;
    //外边框
    private Rect border;
    //基线
    private float baseline;
    //文本宽度
    private float textWidth;
    //下一个文本宽度
    private float nextTextWidth;
    //最小边长
    private int minSize;

    /**
     * Source of characters; position is the index of the next entry makeText reads, and it only
     * grows.
     */
    private List<CharacterLibrary> rareWordList;
    private int position;

    /**
     * Upward scroll of both drawn characters in pixels: 0 at rest, and up to minSize during the
     * animation.
     */
    private float offset;
    /**
     * Stays true until initText succeeds, so onDraw keeps retrying setup for a list that was given
     * before the view was measured.
     */
    private boolean firstDraw = true;

    private AnimUtil animUtil;

    public MattsView(Context context) {
        super(context);
        init();
    }

    public MattsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MattsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        border = new Rect();
        textPaint = new Paint();
        textPaint.setColor(DEF_TEXT_COLOR);
        textPaint.setAntiAlias(true);
        paths = new Path[4];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = new Path();
        }
        animUtil = new AnimUtil();
        animUtil.setInterpolator(new AccelerateDecelerateInterpolator());
        animUtil.addUpdateListener(this);
        animUtil.addEndListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        sWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);//宽度
        sHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);//高度
        //长宽保持一致
        minSize = Math.min(sWidth, sHeight);
        // Reports a square of the smaller side; for example, a 300 by 200 spec gives 200 by 200,
        // and the border, text size and guide lines all use that side.
        setMeasuredDimension(minSize, minSize);
        border.set(0, 0, minSize, minSize);
        //设置文字大小
        textPaint.setTextSize(minSize - minSize / 4);
        // Text size is three quarters of the side, using integer division (200 gives 150). The
        // baseline centers the glyph span: (height - bottom - top) / 2 puts the middle of
        // top..bottom at the box center, because top is negative, and subtracting bottom - descent
        // lifts it by the gap below the descent.
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        baseline = (border.height() - fontMetrics.bottom - fontMetrics.top) / 2 - (fontMetrics.bottom - fontMetrics.descent);

        //需要画的虚线 垂直、水平、左上角至右下角、右上角至左下角
        for (int i = 0; i < paths.length; i++) {
            // Reset clears the segment from an earlier measure pass, so repeated measuring does
            // not stack lines.
            paths[i].reset();
            // In index order, the cases are the top-left to bottom-right diagonal, the vertical
            // center line, the top-right to bottom-left diagonal and the horizontal center line.
            // minSize / 2 is integer division, so a side of 201 puts the center lines at 100.
            float startX = 0, startY = 0, endX = 0, endY = 0;
            switch (i) {
                case 0:
                    startX = 0;
                    startY = 0;
                    endX = minSize;
                    endY = minSize;
                    break;
                case 1:
                    startX = minSize / 2;
                    startY = 0;
                    endX = minSize / 2;
                    endY = minSize;
                    break;
                case 2:
                    startX = minSize;
                    startY = 0;
                    endX = 0;
                    endY = minSize;
                    break;
                case 3:
                    startX = 0;
                    startY = minSize / 2;
                    endX = minSize;
                    endY = minSize / 2;
                    break;
            }
            paths[i].moveTo(startX, startY);
            paths[i].lineTo(endX, endY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // While setup has not succeeded, the background drawable is rebuilt and initText is
        // retried on every draw.
        if (firstDraw) {
            setBackground(getBgDrawable());
            initText();
        }
        if (!TextUtils.isEmpty(text)) {
            // Moving the canvas up by offset scrolls both characters together; the next one sits
            // exactly minSize lower, so at offset == minSize it occupies the spot the current one
            // had.
            canvas.translate(0, -offset);
            //文字居中显示
            canvas.drawText(text, (border.width() - textWidth) / 2, baseline, textPaint);
            if (!TextUtils.isEmpty(nextText)) {
                canvas.drawText(nextText, (border.width() - nextTextWidth) / 2, minSize + baseline, textPaint);
            }
        }
    }

    /**
     * 获取文字
     *
     * @return 当前文字
     */
    public String getText() {
        return text;
    }

    public void setRareWordList(List<CharacterLibrary> rareWordList) {
        this.rareWordList = rareWordList;
        initText();
    }

    /**
     * 下一个文字
     */
    public void nextText() {
        // Animates from 0 to one full side over 480, the distance between the current and the
        // following character; progress() and endUpdate() receive the updates.
        animUtil.setValueAnimator(0, minSize, 480);
        animUtil.startAnimator();
    }

    /**
     * 初始化文本内容
     */
    private boolean initText() {
        // Returns false without changes when there is no list or the view has no size yet. The
        // first success loads two characters; after that, each call moves nextText into text and
        // reads one more. If nextText is already null, the pair stays as it is and false is
        // returned.
        boolean isSuccess = false;
        if (rareWordList == null || rareWordList.isEmpty() || sWidth == 0 || sHeight == 0) {
            return isSuccess;
        }
        if (text == null) {
            text = makeText();
            if (text == null) {
                return isSuccess;
            }
            nextText = makeText();
        } else {
            if (nextText == null) {
                return isSuccess;
            }
            text = nextText;
            nextText = makeText();
        }
        // Widths are cached so onDraw does not measure each frame; nextTextWidth keeps its old
        // value when nothing follows, and onDraw then skips the empty nextText.
        firstDraw = false;
        textWidth = textPaint.measureText(text);
        if (nextText != null) {
            nextTextWidth = textPaint.measureText(nextText);
        }
        isSuccess = true;
        return isSuccess;
    }

    private String makeText() {
        // Returns null once position reaches the list size; otherwise it returns that entry's
        // character and advances position. With three entries, the fourth call yields null.
        return position == rareWordList.size() ? null : rareWordList.get(position++).getCharacter();
    }

    @Override
    public void progress(float progress) {
        // Each animated value becomes the scroll offset, and invalidate schedules a redraw with
        // it.
        offset = progress;
        invalidate();
    }

    @Override
    public void endUpdate(Animator animation) {
        // Order matters: offset returns to 0 before the pair shifts, so the new current character
        // is drawn at its rest position in the same frame instead of one box up.
        offset = 0;
        initText();
        invalidate();
    }

    /**
     * Paints are built once per call; the drawable reads border, minSize and paths from the view
     * each time it draws, so it follows later measure passes.
     */
    private Drawable getBgDrawable() {
        Paint bgPaint = new Paint();
        bgPaint.setColor(DEF_BG_COLOR);

        // Inset of the inner fill; what stays visible of the border paint is a frame this thick.
        final int strokeWidth = DimenUtil.dip2px(getContext(), 1.5f);
        //边框画笔
        final Paint outBorderPaint = new Paint();
        outBorderPaint.setColor(DEF_OUTER_BORDER);

        //辅助线画笔
        final Paint dashedPaint = new Paint();
        dashedPaint.setStrokeWidth(DimenUtil.dip2px(getContext(), 1));
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setColor(DEF_DASHED_COLOR);
        //设置两个图形相交时执行的模式
        dashedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        //绘制点和间隔
        int dashOffset = DimenUtil.dip2px(getContext(), 6);
        // The SRC_ATOP mode set above keeps dashes only where the canvas already has pixels, here
        // the filled inner area; the pattern alternates equal on and off lengths of dashOffset.
        PathEffect effects = new DashPathEffect(new float[]{dashOffset, dashOffset}, 0);
        dashedPaint.setPathEffect(effects);

        return new Drawable() {
            @Override
            public void draw(@NonNull Canvas canvas) {
                // The border paint fills the whole square, then the inset fill leaves only a
                // strokeWidth-wide frame of it; clipping to the inset keeps the guide lines off
                // that frame.
                canvas.drawRect(border, outBorderPaint);
                canvas.drawRect(strokeWidth, strokeWidth, minSize - strokeWidth, minSize - strokeWidth, bgPaint);
                canvas.clipRect(strokeWidth, strokeWidth, minSize - strokeWidth, minSize - strokeWidth);
                for (int i = 0; i < paths.length; i++) {
                    canvas.drawPath(paths[i], dashedPaint);
                }
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(@Nullable ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                // Reported as OPAQUE because draw covers every pixel of the square.
                return PixelFormat.OPAQUE;
            }
        };
    }
}
