/*
 * Holds the paints and the square box shared by every letter option of a spelling view, so all
 * boxes use one size and one text size. setOptionSize must run before any SpellingOption builds
 * its bitmap, because the bitmap takes its width and height from optionSize, which starts at 0,
 * and Bitmap.createBitmap rejects a zero size.
 */
package com.evlalia.learn.ui.widget.literacy.spelling;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 拼音画板工具
 */
public class SpellingDrawTool {

    private final static int DEF_BG_COLOR = Color.parseColor("#f7f8fe");
    private final static int DEF_OUTER_BORDER = Color.parseColor("#8f93f5");
    private final static int DEF_TEXT_COLOR = Color.parseColor("#2c2f33");

    private int optionSize;
    //背景
    private Paint bgPaint;
    //边框
    private Paint outBorderPaint;
    //字母
    private Paint textPaint;
    //字母的背景框
    private Rect scope;

    public SpellingDrawTool() {
        bgPaint = new Paint();
        bgPaint.setColor(DEF_BG_COLOR);
        outBorderPaint = new Paint();
        outBorderPaint.setColor(DEF_OUTER_BORDER);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(DEF_TEXT_COLOR);
        scope = new Rect();
    }

    public Paint getBgPaint() {
        return bgPaint;
    }

    public Paint getOutBorderPaint() {
        return outBorderPaint;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public Rect getScope() {
        return scope;
    }

    public float getOptionSize() {
        return optionSize;
    }

    /**
     * Sets the box and the text size together; for example, size 120 gives a 120 by 120 scope and
     * a text size of 100.
     */
    public void setOptionSize(int size) {
        optionSize = size;
        scope.set(0, 0, size, size);
        textPaint.setTextSize((float) size / 1.2f);
    }
}
