/*
 * One letter box of a spelling: it keeps the expected letter (correctText), the letter entered so
 * far (text, empty at first) and a square bitmap painted with the box and, when shown, the letter.
 * The owning view places it with setLocation in screen coordinates, tests touches with
 * containsPoint and draws its bitmap. getBitmap creates the bitmap and its canvas on first use, so
 * drawOption, drawBase and the clearing all need getBitmap to have run first.
 */
package com.evlalia.learn.ui.widget.literacy.spelling;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.evlalia.code.app.AppData;
import com.evlalia.code.utils.DimenUtil;

/**
 * 拼音选项
 */
public class SpellingOption {

    private SpellingDrawTool spellingDrawTool;
    //用于拼音的绘制，是识别的图
    private Bitmap bitmap;
    //绘制拼音的画布
    private Canvas canvas;

    /**
     * Screen-space bounds, one optionSize square from the given corner, used for hit tests.
     */
    private RectF locationRect;

    private String text;

    private String correctText;

    public SpellingOption(SpellingDrawTool drawTool,String correctText) {
        spellingDrawTool = drawTool;
        this.correctText = correctText;
        text = "";
        locationRect = new RectF();
    }

    /**
     * 获取文字
     *
     * @return 当前文字
     */
    public String getText() {
        return text;
    }

    /**
     * 设置当前文字
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 获取正确文字
     *
     * @return 正确文字
     */
    public String getCorrectText() {
        return correctText;
    }

    public Bitmap getBitmap() {
        if (bitmap == null) {
            // Size is read from the shared draw tool on the first call only; a later size change
            // does not resize an existing bitmap.
            bitmap = Bitmap.createBitmap((int) spellingDrawTool.getOptionSize(), (int) spellingDrawTool.getOptionSize(), Bitmap.Config.ARGB_4444);
            canvas = new Canvas(bitmap);
            // Paints the initial state right away, so the first returned bitmap already shows the
            // box.
            drawOption(true);
        }
        return bitmap;
    }

    /**
     * 设置位置信息
     *
     * @param startX 屏幕位置
     * @param startY 屏幕位置
     */
    public void setLocation(float startX, float startY) {
        //位置是基于屏幕的
        locationRect.left = startX;
        locationRect.top = startY;
        locationRect.right = spellingDrawTool.getOptionSize() + startX;
        locationRect.bottom = spellingDrawTool.getOptionSize() + startY;
    }

    public float getOptionLeft() {
        return locationRect.left;
    }

    public float getOptionTop() {
        return locationRect.top;
    }

    /**
     * 判断是否包含点
     *
     * @param x 屏幕位置
     * @param y 屏幕位置
     */
    public boolean containsPoint(float x, float y) {
        return locationRect.contains(x, y);
    }

    public void drawOption(boolean showText) {
        // Every call repaints the whole box, so the clear drops any earlier letter; with showText
        // false a filled box is shown empty while its text is kept.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//清除画布
        //显示文字
        if (!TextUtils.isEmpty(text) && showText) {
            drawBase();
            Paint.FontMetricsInt fontMetrics = spellingDrawTool.getTextPaint().getFontMetricsInt();
            // Centers the glyph span like the usual baseline formula, then lifts it by twice the
            // gap between descent and bottom. For example, height 100, top -90, bottom 20 and
            // descent 18 give (100 - 20 + 90) / 2 - 4 = 81.
            float baseline = (spellingDrawTool.getScope().height() - fontMetrics.bottom - fontMetrics.top) / 2 - (fontMetrics.bottom - fontMetrics.descent) * 2;
            // Left edge that centers the measured letter width inside the box.
            float centerX = (spellingDrawTool.getScope().width() - spellingDrawTool.getTextPaint().measureText(text)) / 2;
            canvas.drawText(text, centerX, baseline, spellingDrawTool.getTextPaint());
        } else {
            drawBase();
        }
    }

    /**
     * 清除内容
     */
    public void clearContent() {
        if (bitmap != null)
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//清除画布
    }

    public SpellingDrawTool getSpellingDrawTool() {
        return spellingDrawTool;
    }

    /**
     * 绘制背景和边框
     */
    private void drawBase() {
        Rect rectF = spellingDrawTool.getScope();
        canvas.drawRect(rectF, spellingDrawTool.getOutBorderPaint());
        // Inset of the background fill inside the border fill; the right and bottom edges are
        // truncated to int, so a width of 100 with an inset of 2.5 ends at 97.
        float shrinkPx = DimenUtil.dip2px(AppData.getApplicationContext(), 1);
        Log.i("SpellingOption", "shrinkPx：" + shrinkPx);
        Log.i("SpellingOption", "rectF.width：" + rectF.width());
        Log.i("SpellingOption", "rectF.width-shrinkPx：" + (int) (rectF.width() - shrinkPx));
        canvas.drawRect(shrinkPx, shrinkPx, (int) (rectF.width() - shrinkPx), (int) (rectF.height() - shrinkPx), spellingDrawTool.getBgPaint());
    }

    /**
     * 回收
     */
    public void recycle() {
        // The view calls this for boxes of a row that has been replaced.
        if (bitmap != null)
            bitmap.recycle();
    }

}
