/*
 * Holds the one text Paint and the size, color and view-dimension values that every question page
 * and option draws with. The constructor starts the paint at the common color and size. The
 * setters only store values and leave the paint unchanged. SoundQuestionPage.getPager reads the
 * getters and sets the paint's color and size before each option is drawn. The view fills in width
 * and height after measuring, and pages use them to size their bitmaps.
 */
package com.evlalia.learn.ui.widget.sound;

import android.graphics.Paint;

public class SoundDrawTool {
    private int width;
    private int height;
    private int commonSize;
    private int correctSize;
    private int commonColor;
    private int correctColor;
    private Paint paintText;

    /**
     * Sizes are in pixels; SoundOptionView passes values already converted from dp.
     */
    public SoundDrawTool(int commonSize, int correctSize, int commonColor, int correctColor) {
        this.commonSize = commonSize;
        this.correctSize = correctSize;
        this.commonColor = commonColor;
        this.correctColor = correctColor;
        paintText = new Paint();
        paintText.setColor(commonColor);
        paintText.setStrokeWidth(10);
        paintText.setTextSize(commonSize);
        paintText.setAntiAlias(true);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getCommonSize() {
        return commonSize;
    }

    public void setCommonSize(int commonSize) {
        this.commonSize = commonSize;
    }

    public int getCorrectSize() {
        return correctSize;
    }

    public void setCorrectSize(int correctSize) {
        this.correctSize = correctSize;
    }

    public int getCommonColor() {
        return commonColor;
    }

    public void setCommonColor(int commonColor) {
        this.commonColor = commonColor;
    }

    public int getCorrectColor() {
        return correctColor;
    }

    public void setCorrectColor(int correctColor) {
        this.correctColor = correctColor;
    }

    /**
     * Returns the one shared Paint, so a color or size set by one drawer carries over to the next
     * until it is set again.
     */
    public Paint getPaintText() {
        return paintText;
    }
}
