package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * One key of the sudoku keyboard: its cell and its picture.
 */
public class KeyItem {
    private RectF rect;
    private Bitmap bitmap;

    public KeyItem(String value, int index, KeyBitmapMaker maker) {
        rect = maker.makeRect(index);
        bitmap = maker.makeBitmap(value);
    }

    public RectF getRect() {
        return rect;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
