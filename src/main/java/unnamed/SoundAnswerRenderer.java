/*
 * Lays out a sound question's answers as tilted words on one shared bitmap and reports which
 * answer a touch hits. init builds a RotatedTextBitmap per answer from the given rects, marks the
 * one whose index matches the question's result, creates the canvas and draws once; draw repaints
 * every word, recolouring and resizing any whose rect holds the focus point. init must run before
 * draw, hitTest or recycle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import com.evlalia.learn.model.game.sound.po.SoundQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SoundAnswerRenderer {
    private int count;
    private int correctIndex;
    private List<RotatedTextBitmap> items;
    private Bitmap bitmap;
    private Canvas canvas;

    public void init(QuestionDrawConfig config, List<Rect> positons, SoundQuestion question) {
        // The result must parse as an int, else NumberFormatException; an index outside 0 to count
        // - 1 marks no item, so hitTest never returns 2.
        correctIndex = Integer.parseInt(question.getResult());
        count = question.getAnswerList().size();
        items = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < count; i++) {
            RotatedTextBitmap item = new RotatedTextBitmap();
            // positons needs at least as many rects as there are answers, or get throws
            // IndexOutOfBoundsException.
            item.setBounds(positons.get(i));
            // Spaces are stripped, so "a b" is drawn as "ab".
            item.setText(question.getAnswerList().get(i).replaceAll(" ", ""));
            // nextInt(60) gives 0 to 59, so each word tilts between -30 and 29 degrees.
            item.setRotation(random.nextInt(60) - 30);
            if (i == correctIndex) {
                item.setSelected(true);
            }
            items.add(item);
        }
        // The canvas is offsetX by offsetY; parts of item rects outside it are clipped when drawn.
        bitmap = Bitmap.createBitmap(config.getOffsetX(), config.getOffsetY(), Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
        // The focus point (-1, -1) draws every word unfocused unless some rect contains that
        // point.
        draw(-1, -1, config);
    }

    public Bitmap draw(int focusedX, int focusedY, QuestionDrawConfig config) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (int index = 0; index < count; index++) {
            RotatedTextBitmap item = items.get(index);
            Rect rect = item.getBounds();
            // The shared paint is reset for every item, because the item before may have left it
            // in highlight colour and size.
            config.getPaint().setColor(config.getColor());
            config.getPaint().setTextSize(config.getTextSize());
            if (rect.contains(focusedX, focusedY)) {
                config.getPaint().setColor(config.getHighlightColor());
                config.getPaint().setTextSize(config.getSpacing());
            }
            // Each word's bitmap is placed at its rect's top-left, and the shared paint is also
            // used to draw that bitmap.
            canvas.drawBitmap(item.render(config.getPaint()), rect.left, rect.top, config.getPaint());
        }
        return bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    // 0: nothing hit, 1: a wrong answer hit, 2: the correct answer hit
    public int hitTest(int x, int y) {
        int hit = 0;
        for (int index = 0; index < count; index++) {
            RotatedTextBitmap optionBitmapRenderer = items.get(index);
            if (optionBitmapRenderer.contains(x, y)) {
                // The correct answer wins even if an earlier wrong rect also holds the point;
                // wrong hits alone give 1.
                if (optionBitmapRenderer.isSelected()) {
                    return 2;
                }
                hit = 1;
            }
        }
        return hit;
    }

    public void recycle() {
        // Only the item bitmaps are recycled here; the shared canvas bitmap is left allocated.
        for (int index = 0; index < count; index++) {
            items.get(index).recycle();
        }
    }
}
