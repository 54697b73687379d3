package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Lays out and draws the keys of the sudoku keyboard: each key is a square cell drawn as a diamond
 * (the cell turned 45°) that reaches offset beyond the cell on every side. Keys sit side by side,
 * every other one half a cell lower, and the shown keys are centred in place of the hidden ones.
 */
public class KeyBitmapMaker {
    private int keyColor;
    private Paint textPaint;
    private Paint fillPaint;
    private float cellSize;
    private float offset;
    private int hiddenCount;

    public KeyBitmapMaker(int keyColor, Paint textPaint, Paint fillPaint) {
        this.keyColor = keyColor;
        this.textPaint = textPaint;
        this.fillPaint = fillPaint;
    }

    public void setCellSize(float cellSize) {
        this.cellSize = cellSize;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setHiddenCount(int hiddenCount) {
        this.hiddenCount = hiddenCount;
    }

    /**
     * Cell of the key at index.
     */
    RectF makeRect(int index) {
        float left = (index + hiddenCount / 2f) * cellSize;
        float top = offset + (index % 2) * cellSize / 2;
        return new RectF(left, top, left + cellSize, top + cellSize);
    }

    /**
     * The diamond with the value in its centre, offset larger than the cell on each side.
     */
    Bitmap makeBitmap(String value) {
        int size = Math.max(1, (int) (cellSize + 2 * offset));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Path diamond = new Path();
        diamond.moveTo(size / 2f, 0);
        diamond.lineTo(size, size / 2f);
        diamond.lineTo(size / 2f, size);
        diamond.lineTo(0, size / 2f);
        diamond.close();
        fillPaint.setColor(keyColor);
        canvas.drawPath(diamond, fillPaint);
        Rect bounds = new Rect();
        textPaint.getTextBounds(value, 0, value.length(), bounds);
        canvas.drawText(value, (size - textPaint.measureText(value)) / 2, (size + bounds.height()) / 2f, textPaint);
        return bitmap;
    }
}
