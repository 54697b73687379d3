/*
 * Shared sizing and paints for the square option tiles OptionBitmapRenderer draws: a light
 * background fill, a highlight border colour and anti-aliased dark text. setSize keeps the tile
 * side, local bounds and text size in step, so it must be given a positive size before any tile
 * creates its bitmap.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class TextPaintConfig {

    private static final int BACKGROUND_COLOR = Color.parseColor("#f7f8fe");
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#8f93f5");
    private static final int TEXT_COLOR = Color.parseColor("#2c2f33");
    private Paint backgroundPaint, highlightPaint, textPaint;
    /**
     * Local tile bounds from (0, 0); empty until setSize.
     */
    private Rect bounds;
    private int size;

    public TextPaintConfig() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(BACKGROUND_COLOR);
        highlightPaint = new Paint();
        highlightPaint.setColor(HIGHLIGHT_COLOR);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(TEXT_COLOR);
        bounds = new Rect();
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    public Paint getHighlightPaint() {
        return highlightPaint;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public Rect getBounds() {
        return bounds;
    }

    public float getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
        this.bounds.set(0, 0, size, size);
        // Text size is the side divided by 1.2, so size 120 gives text size 100.
        this.textPaint.setTextSize(size / 1.2f);
    }
}
