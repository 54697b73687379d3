/*
 * Draws one answer word, rotated about the centre of its bounds, into a cached transparent bitmap
 * that the caller draws at the bounds' top-left. Bounds, text and rotation must be set before the
 * first render, which fixes the bitmap size and the canvas rotation; later render calls only clear
 * and redraw the text with the paint they are given.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

public class RotatedTextBitmap {

    private Bitmap bitmap;
    private Rect bounds;
    private Canvas canvas;
    /**
     * Degrees, applied once when the canvas is created; a change after the first render has no
     * effect.
     */
    private int rotation;

    private String text;
    /**
     * Marks the correct answer for SoundAnswerRenderer's hit test; it does not change how the word
     * is drawn.
     */
    private boolean selected;

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public boolean contains(int x, int y) {
        // Tests the unrotated bounds, so the whole rect counts as a hit whatever the word's tilt.
        return bounds.contains(x, y);
    }

    public Bitmap render(Paint style) {
        if (bitmap == null) {
            // Two extra pixels in each direction; a later setBounds does not resize this bitmap.
            bitmap = Bitmap.createBitmap(bounds.width() + 2, bounds.height() + 2, Bitmap.Config.ARGB_4444);
            canvas = new Canvas(bitmap);
            // The pivot is the bounds' centre in integer pixels, so 101 x 41 bounds pivot at (50,
            // 20).
            canvas.rotate(rotation, bounds.width() / 2, bounds.height() / 2);
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        float textWidth = style.measureText(text);
        Rect rect = new Rect();
        style.getTextBounds(text, 0, text.length(), rect);
        // Measured with the paint passed in, so a new text size takes effect on each call; the
        // baseline sits at glyph height plus half the spare height.
        canvas.drawText(text, (bounds.width() - textWidth) / 2f, rect.height() + (bounds.height() - rect.height()) / 2, style);
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
