/*
 * One digit key of the sudoku keyboard. It keeps its hit rectangle and lazily renders a rounded
 * square, turned 45 degrees, with its label into a cached bitmap. Size and paints come from the
 * shared SudokuKeyboardTool.
 */
package com.evlalia.learn.ui.widget.sudoku;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public class SudokuKeyboardOption {
    private RectF rectF;
    private String text;
    private float size;
    private Bitmap bitmap;
    private Canvas canvas;

    private SudokuKeyboardTool sudokuKeyboardTool;

    public SudokuKeyboardOption(String text, RectF rectF, SudokuKeyboardTool sudokuKeyboardTool) {
        this.text = text;
        this.rectF = rectF;
        this.sudokuKeyboardTool = sudokuKeyboardTool;
    }

    public Bitmap getBitmap() {
        if (bitmap == null) {
            // The bitmap side is the square's diagonal so the rotated square fits: an option size
            // of 88.9 gives 125.7, truncated to 125. The bitmap is built once and not redrawn if
            // the option size changes later.
            size = (float) Math.sqrt(Math.pow(sudokuKeyboardTool.getOptionSize() / 2, 2) + Math.pow(sudokuKeyboardTool.getOptionSize() / 2, 2)) * 2;
            bitmap = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_4444);
            canvas = new Canvas(bitmap);
            drawOption();
        }
        return bitmap;
    }

    /**
     * Needs the canvas made in getBitmap. The rotation is undone before the text is drawn, so the
     * label stays upright.
     */
    public void drawOption() {
        canvas.save();
        canvas.rotate(45, size / 2, size / 2);
        float optionOffice = (size - sudokuKeyboardTool.getOptionSize()) / 2;
        RectF optionRect = new RectF(optionOffice, optionOffice, sudokuKeyboardTool.getOptionSize() + optionOffice, sudokuKeyboardTool.getOptionSize() + optionOffice);
        canvas.drawRoundRect(optionRect, sudokuKeyboardTool.getOptionSize() / 10, sudokuKeyboardTool.getOptionSize() / 10, sudokuKeyboardTool.getBgPaint());
        canvas.restore();

        Rect bounds = new Rect();
        sudokuKeyboardTool.getTextPaint().getTextBounds(text, 0, text.length(), bounds);
        // Centres the label: x works out to (size - text width) / 2, and the baseline sits at the
        // bottom of text bounds centred vertically.
        canvas.drawText(text, (sudokuKeyboardTool.getOptionSize() - sudokuKeyboardTool.getTextPaint().measureText(text)) / 2 + optionOffice, (size - bounds.height()) / 2 + bounds.height(), sudokuKeyboardTool.getTextPaint());
    }

    public RectF getRectF() {
        return rectF;
    }
}
