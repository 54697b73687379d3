/*
 * Renders one square label tile into a cached bitmap: a translucent shadow with a "?" hint when
 * the text is empty, otherwise a white tile with the text centred and, once setText has run, a
 * small accent dot near the bottom. getBitmap creates the bitmap and canvas lazily with the side
 * length from DrawingStyle's index, and setText redraws into that same bitmap. Text is centred
 * within the bounds passed in, not within the bitmap's own size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextUtils;

public class LabelBitmapRenderer {

    private Bitmap bitmap;
    private String text;
    /**
     * Set only by setText, so text given to the constructor never shows the accent dot.
     */
    private boolean textSet;
    private Rect bounds;
    /**
     * Fixed at construction and not updated by setText, so isEmpty reports whether the initial
     * text was empty.
     */
    private boolean emptyText;
    private Canvas canvas;
    private DrawingStyle style;

    public LabelBitmapRenderer(Rect rect, String text, DrawingStyle style) {
        super();
        this.text = text;
        bounds = rect;
        this.style = style;
        if (TextUtils.isEmpty(text)) {
            emptyText = true;
        }
    }

    public Bitmap getBitmap() {
        if (bitmap == null) {
            // Created on the first call only; later calls return the cached bitmap without drawing
            // again.
            bitmap = Bitmap.createBitmap(style.getIndex(), style.getIndex(),
                    Bitmap.Config.ARGB_4444);
            canvas = new Canvas(bitmap);
            return drawLabel();
        }
        return bitmap;
    }

    private Bitmap drawLabel() {
        // Clearing first wipes the previous label, so a redraw after setText starts from
        // transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (TextUtils.isEmpty(text)) {
            canvas.drawColor(DrawingStyle.COLOR_SHADOW);
        } else {
            canvas.drawColor(Color.WHITE);
            if (textSet) {
                // Dot centre is x = side / 2 and y = side - side / 6 + radius with integer
                // division; side 120 and radius 4 give (60, 104).
                canvas.drawCircle(style.getIndex() / 2, style.getIndex() - style.getIndex() / 6 + style.getRadius(), style.getRadius(), style.getAccentPaint());
            }
        }
        Rect bounds = new Rect();
        if (TextUtils.isEmpty(text)) {
            float textWidth = style.getHintPaint().measureText("?");
            style.getHintPaint().getTextBounds("?", 0, "?".length(), bounds);
            // x centres the measured advance width; y sets the baseline at glyph height plus half
            // the spare height, so bounds 120 high and a glyph 30 high give 30 + 45 = 75.
            canvas.drawText("?", (this.bounds.width() - textWidth) / 2f, bounds.height() + (this.bounds.height() - bounds.height()) / 2, style.getHintPaint());
        } else {
            float textWidth = style.getTextPaint().measureText(text);
            style.getTextPaint().getTextBounds(text, 0, text.length(), bounds);
            canvas.drawText(text, (this.bounds.width() - textWidth) / 2f, bounds.height() + (this.bounds.height() - bounds.height()) / 2, style.getTextPaint());
        }
        return bitmap;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.textSet = true;
        this.text = text;
        // Redraws at once, which needs the canvas from getBitmap, so getBitmap must be called
        // before setText.
        drawLabel();
    }

    public Rect getBounds() {
        return bounds;
    }

    public boolean contains(int x, int y) {
        return bounds.contains(x, y);
    }

    public boolean isEmpty() {
        return emptyText;
    }

    /**
     * Frees the pixels; getBitmap keeps returning the recycled bitmap afterwards, so the renderer
     * cannot be drawn again.
     */
    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
