/*
 * Bundles the text settings and the single Paint that SoundAnswerRenderer uses to draw answer
 * words. The paint starts in the base colour and text size; SoundAnswerRenderer recolours and
 * resizes it for each item, so after a draw it holds the last item's settings.
 */
package unnamed;

import android.graphics.Paint;

public class QuestionDrawConfig {
    /**
     * SoundAnswerRenderer uses offsetX and offsetY as the width and height of its canvas bitmap,
     * so both must be positive before its init.
     */
    private int offsetX;
    private int offsetY;
    private int textSize;
    /**
     * SoundAnswerRenderer uses this as the text size of the focused word.
     */
    private int spacing;
    private int color;
    private int highlightColor;
    private Paint paint;

    public QuestionDrawConfig(int textSize, int spacing, int color, int highlightColor) {
        super();
        this.textSize = textSize;
        this.spacing = spacing;
        this.color = color;
        this.highlightColor = highlightColor;
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(10.0f);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getColor() {
        return color;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public Paint getPaint() {
        return paint;
    }
}
