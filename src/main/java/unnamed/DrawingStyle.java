/*
 * Holds the shared paints, colours and sizes used to draw label tiles: a white background paint,
 * dark text paint, grey hint paint and accent paint. Text sizes and the dot radius are converted
 * from dp to pixels through AppData's application context, and the static sizes are computed when
 * the class is first initialised, so that context must be available by then.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

import com.evlalia.code.app.AppData;
import com.evlalia.code.utils.DimenUtil;

public class DrawingStyle {

    public static final int COLOR_SHADOW = Color.parseColor("#23cacbd7");
    public static final int COLOR_GRAY = Color.parseColor("#cacbd7");
    public static final int COLOR_ACCENT = Color.parseColor("#8f93f5");

    public static final int TEXT_SIZE = DimenUtil.dip2px(AppData.getApplicationContext(), 24);
    /**
     * At 26dp this is larger than TEXT_SIZE; it sets the size of the "?" hint.
     */
    public static final int HINT_TEXT_SIZE = DimenUtil.dip2px(AppData.getApplicationContext(), 26);

    private Paint backgroundPaint, basePaint, textPaint, hintPaint, accentPaint;

    /**
     * Side length in pixels of the square bitmaps LabelBitmapRenderer creates and the basis of its
     * dot position; it is 0 until setIndex, and createBitmap rejects 0, so set it before any
     * label's getBitmap.
     */
    private int index;
    /**
     * Radius in pixels (2dp) of the accent dot LabelBitmapRenderer draws under text set through
     * setText.
     */
    private int radius;

    public DrawingStyle() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.WHITE);

        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#2c2f33"));
        textPaint.setTextSize(TEXT_SIZE);
        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setColor(Color.parseColor("#cacbd7"));
        hintPaint.setTextSize(HINT_TEXT_SIZE);

        accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        accentPaint.setColor(COLOR_ACCENT);

        radius = DimenUtil.dip2px(AppData.getApplicationContext(), 2);
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public Paint getHintPaint() {
        return hintPaint;
    }

    public Paint getAccentPaint() {
        return accentPaint;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRadius() {
        return radius;
    }
}
