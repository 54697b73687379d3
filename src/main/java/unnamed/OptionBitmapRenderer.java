/*
 * Draws one square option tile into a cached bitmap and tracks where the tile sits on screen for
 * hit testing. Sizes, paints and local bounds come from a shared TextPaintConfig; getBitmap
 * creates the bitmap lazily at the config size, and render redraws it as a highlight-coloured
 * border around a light fill, with the text centred on top only when the text is non-empty and
 * highlighting is requested. setPosition sets the screen rect apart from the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.evlalia.code.app.AppData;
import com.evlalia.code.utils.DimenUtil;

public class OptionBitmapRenderer {
    private Bitmap bitmap;
    private TextPaintConfig config;
    private String text;
    /**
     * Screen-space rect of the tile, separate from the config's local bounds; it is empty until
     * setPosition, so contains returns false before then.
     */
    private RectF rectF;
    private Canvas canvas;
    private String label;

    public OptionBitmapRenderer(TextPaintConfig config, String label) {
        super();
        this.config = config;
        this.label = label;
        // Starts empty, so render draws only the background until setText is called.
        text = "";
        rectF = new RectF();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLabel() {
        return label;
    }

    public Bitmap getBitmap() {
        if (bitmap == null) {
            // The size is read from the config now; a later setSize on the config does not resize
            // this cached bitmap.
            bitmap = Bitmap.createBitmap((int) config.getSize(), (int) config.getSize(), Bitmap.Config.ARGB_4444);
            canvas = new Canvas(bitmap);
            // The first draw is highlighted, so it shows text only if setText ran before
            // getBitmap.
            render(true);
        }
        return bitmap;
    }


    public void setPosition(float x, float y) {
        rectF.left = x;
        rectF.top = y;
        // Uses the current config size, so setSize has to come before setPosition for the hit area
        // to match the tile.
        rectF.right = x + config.getSize();
        rectF.bottom = y + config.getSize();
    }

    public float getX() {
        return rectF.left;
    }

    public float getY() {
        return rectF.top;
    }

    public boolean contains(float x, float y) {
        return rectF.contains(x, y);
    }

    public RectF getRectF() {
        return rectF;
    }

    public void render(boolean Highlight) {

        // Needs the canvas made in getBitmap; clearing first removes old text when switching to
        // the plain background.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (!TextUtils.isEmpty(text) && Highlight) {
            drawBackground();

            Paint.FontMetricsInt fontMetricsInt = config.getTextPaint().getFontMetricsInt();
            float textLeft = (config.getBounds().width() - config.getTextPaint().measureText(text)) / 2f;
            // (height - bottom - top) / 2 centres the font's top-to-bottom span (integer
            // division), then twice the bottom-descent gap lifts it; height 100, top -80, bottom
            // 20, descent 18 give 80 - 4 = 76.
            float textBaseLine = (config.getBounds().height() - fontMetricsInt.bottom - fontMetricsInt.top) / 2 - (fontMetricsInt.bottom - fontMetricsInt.descent) * 2;
            canvas.drawText(text, textLeft, textBaseLine, config.getTextPaint());
        } else {
            drawBackground();
        }
    }

    public TextPaintConfig getConfig() {
        return config;
    }

    private void drawBackground() {
        // This local rectF is the config's integer bounds, not the screen-space rectF field.
        Rect rectF = config.getBounds();
        // The whole tile is filled with the highlight colour first, so the inset fill below leaves
        // a 1dp border of it.
        canvas.drawRect(rectF, config.getHighlightPaint());
        float shrinkPx = DimenUtil.dip2px(AppData.getApplicationContext(), 1);
        Log.i("SpellingOption", "shrinkPx：" + shrinkPx);
        Log.i("SpellingOption", "rectF.width：" + rectF.width());
        Log.i("SpellingOption", "rectF.width-shrinkPx：" + (int) (rectF.width() - shrinkPx));
        // If dip2px returns 3 for 1dp and the size is 100, the fill covers 3 to 97 on both axes,
        // leaving a 3px highlight border.
        canvas.drawRect(shrinkPx, shrinkPx, (int) (rectF.width() - shrinkPx), (int) (rectF.height() - shrinkPx), config.getBackgroundPaint());
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
