/*
 * Shared settings handed to every SudokuKeyboardOption: the option size that SudokuKeyboardView
 * sets while measuring, and the text and background paints it created.
 */
package com.evlalia.learn.ui.widget.sudoku;

import android.graphics.Paint;

public class SudokuKeyboardTool {
    /**
     * Stays 0 until SudokuKeyboardView.onMeasure sets it; options read it when they first build
     * their bitmaps.
     */
    private float optionSize;
    private int bgColor;
    private Paint textPaint;
    private Paint bgPaint;

    public SudokuKeyboardTool(int bgColor, Paint textPaint, Paint bgPaint) {
        this.bgColor = bgColor;
        this.textPaint = textPaint;
        this.bgPaint = bgPaint;
    }

    public float getOptionSize() {
        return optionSize;
    }

    public void setOptionSize(float optionSize) {
        this.optionSize = optionSize;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    public Paint getBgPaint() {
        return bgPaint;
    }

    public void setBgPaint(Paint bgPaint) {
        this.bgPaint = bgPaint;
    }
}
