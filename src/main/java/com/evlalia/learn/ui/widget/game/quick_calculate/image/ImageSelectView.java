/*
 * Shows a centered row of square number tiles, one holding the answer and the others consecutive
 * neighbours of it, and reports which tile the user taps. showOptions builds the values and the
 * tiles from the size recorded by onMeasure. onDraw paints each tile's cached bitmap and then a
 * border path, which is built once per set of tiles. onTouchEvent turns a press and release on the
 * same tile into a listener call with the answer and the tile's text. Each AnswerTile owns its
 * bitmap, and clearTiles recycles these when the options are replaced or the view is detached.
 */
package com.evlalia.learn.ui.widget.game.quick_calculate.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evlalia.code.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.DrawingStyle;

public class ImageSelectView extends View {

    private static final int DEFAULT_HIGHLIGHT_COLOR = Color.parseColor("#338f93f5");
    /**
     * Static, so each instance's init overwrites the value shared by all instances; it holds 56dp
     * in pixels.
     */
    private static int baseTileSize;
    private int measuredWidth;
    private int measuredHeight;
    private int tileSize;
    private int optionCount = 3;
    private int textColor = Color.BLACK;
    private int tileNormalColor = Color.TRANSPARENT;
    private int tileSelectedColor = DEFAULT_HIGHLIGHT_COLOR;
    private int startX;
    private int startY;
    private AnswerSelectListener listener;

    private Paint textPaint;

    private List<AnswerTile> tiles;
    /**
     * Index of the tile pressed in the current gesture, or -1 when the press missed every tile.
     */
    private int selectedIndex;

    /**
     * Correct value from the last showOptions; it is handed to the listener as a string.
     */
    private int answer;

    private Paint strokePaint;
    private int strokeWidth = 1;
    /**
     * Outline of the tile row; it is null from showOptions until the next draw builds it.
     */
    private Path borderPath;

    public ImageSelectView(Context context) {
        super(context);
        init();
    }

    public ImageSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        baseTileSize = DimenUtil.dip2px(getContext(), 56);
        tileSize = baseTileSize;
        tiles = new ArrayList<>();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DimenUtil.sp2px(getContext(), 24));
        textColor = Color.parseColor("#2c2f33");
        textPaint.setColor(textColor);
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
        textPaint.setTypeface(typeface);
        textPaint.setFakeBoldText(true);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(DrawingStyle.COLOR_ACCENT);
        strokeWidth = DimenUtil.dip2px(getContext(), 1);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setAnswer(int answer) {
        // Shortcut for the usual three-tile layout.
        showOptions(answer, 3);
    }

    public int getAnswer() {
        return answer;
    }

    public void showOptions(int answer, int optionTileCount) {
        this.answer = answer;
        // Recycles the previous tiles' bitmaps before new ones are made, and the border reset
        // makes onDraw rebuild it for the new row.
        clearTiles();
        borderPath = null;
        // Must be set before buildOptionValues, which sizes its arrays from it.
        this.optionCount = optionTileCount;
        int[] optionValues = buildOptionValues(answer);

        // Centers the row in the size from the last onMeasure; e.g. width 600 and three 168px
        // tiles give startX (600 - 504) / 2 = 48, with tiles at 48, 216 and 384.
        startX = (measuredWidth - tileSize * optionCount) / 2;
        startY = (measuredHeight - tileSize) / 2;
        for (int i = 0; i < optionCount; i++) {
            Rect bounds = new Rect();
            bounds.left = startX + tileSize * i;
            bounds.top = startY;
            bounds.right = startX + tileSize * (i + 1);
            bounds.bottom = tileSize + startY;
            AnswerTile tile = new AnswerTile(tileSize, tileNormalColor, tileSelectedColor, textPaint, String.valueOf(optionValues[i]), bounds);
            tiles.add(tile);
        }
        invalidate();
    }

    /**
     * Returns one value per tile: the answer goes in a random slot, and the other slots get values
     * stepping away from it by one each. These alternate below and above while they stay within 1
     * to 9, and switch to one side when a bound is hit. Traced for three tiles, answer 5 gives 4,
     * 5, 6; answer 9 hits the upper bound at the third slot and gives 8, 9, 7; answer 1 hits the
     * lower bound at the second slot and gives 1, 2, 3, with random placement in each case.
     */
    private int[] buildOptionValues(int correctAnswer) {
        int alternativeCount = 0;
        // Pool of unfilled slot positions: the first optionCount - i entries are free, and each
        // pick copies the last free entry over the chosen one, so every slot is filled once in
        // random order.
        int[] visibleIndexes = new int[optionCount];
        Random rand = new Random();

        for (int i = 0; i < optionCount; i++) {
            visibleIndexes[i] = i;
        }

        int[] labels = new int[optionCount];
        // 0: alternate above and below the answer, 1: only above, 2: only below
        int state = 0;
        for (int i = 0; i < optionCount; i++) {
            if (i == 0) {
                int poolIndex = rand.nextInt(optionCount - i);
                labels[visibleIndexes[poolIndex]] = correctAnswer;
                visibleIndexes[poolIndex] = visibleIndexes[optionCount - i - 1];
                alternativeCount++;
            } else {
                switch (state) {
                    case 1: {
                        int poolIndex = rand.nextInt(optionCount - i);
                        labels[visibleIndexes[poolIndex]] = alternativeCount + correctAnswer;
                        visibleIndexes[poolIndex] = visibleIndexes[optionCount - i - 1];
                        alternativeCount++;
                        break;
                    }
                    case 2: {
                        int poolIndex = rand.nextInt(optionCount - i);
                        labels[visibleIndexes[poolIndex]] = correctAnswer - alternativeCount;
                        visibleIndexes[poolIndex] = visibleIndexes[optionCount - i - 1];
                        alternativeCount++;
                        break;
                    }
                    default: {
                        // Even slots go above the answer and odd slots below. The below branch
                        // doesn't advance alternativeCount, so slots 1 and 2 share the same
                        // offset, as in 4 and 6 around 5.
                        if (i % 2 == 0) {
                            if (correctAnswer + alternativeCount > 9) {
                                // no room above: retry this slot below the answer
                                i--;
                                // Advances past the offset already used below, so the retried slot
                                // takes the next free value under the answer.
                                alternativeCount++;
                                state = 2;
                                break;
                            }
                            int poolIndex = rand.nextInt(optionCount - i);
                            labels[visibleIndexes[poolIndex]] = alternativeCount + correctAnswer;
                            visibleIndexes[poolIndex] = visibleIndexes[optionCount - i - 1];
                            alternativeCount++;
                            break;
                        }
                        if (correctAnswer - alternativeCount < 1) {
                            // no room below: retry this slot above the answer
                            i--;
                            // No advance here, because the side above has not used this offset
                            // yet.
                            state = 1;
                            break;
                        }
                        int poolIndex = rand.nextInt(optionCount - i);
                        labels[visibleIndexes[poolIndex]] = correctAnswer - alternativeCount;
                        visibleIndexes[poolIndex] = visibleIndexes[optionCount - i - 1];
                        break;
                    }
                }
            }
        }

        return labels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // showOptions reads these when placing tiles, so it relies on a measure having happened
        // first.
        measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset before the hit test so that a press outside every tile leaves -1.
                selectedIndex = -1;
                if (tiles != null && !tiles.isEmpty()) {
                    for (int i = 0; i < tiles.size(); i++) {
                        AnswerTile tile = tiles.get(i);
                        if (!tile.containsPoint((int) event.getX(), (int) event.getY())) {
                            continue;
                        }
                        selectedIndex = i;
                        // Repaints the tile's bitmap in the highlight colour.
                        tile.setSelected(true);
                        invalidate();
                        break;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (tiles != null && !tiles.isEmpty()) {
                    // selectedIndex is -1 when the press was not on a tile.
                    if (selectedIndex >= 0 && selectedIndex < tiles.size()) {
                        tiles.get(selectedIndex).setSelected(false);
                    }
                    // Only a release inside the tile that was pressed counts as a choice; sliding
                    // off to another tile just clears the highlight.
                    for (int i = 0; i < tiles.size(); i++) {
                        AnswerTile tile = tiles.get(i);
                        if (!tile.containsPoint((int) event.getX(), (int) event.getY())) {
                            continue;
                        }

                        if (selectedIndex == i) {
                            if (listener != null) {
                                // Both values go out as strings, and comparing them is left to the
                                // listener.
                                listener.onAnswerSelected(String.valueOf(answer), tile.getText());
                            }
                            break;
                        }

                    }
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears the highlight without reporting a choice.
                if (tiles != null && selectedIndex >= 0 && selectedIndex < tiles.size()) {
                    tiles.get(selectedIndex).setSelected(false);
                    invalidate();
                }
                selectedIndex = -1;
                break;
        }

        // Returning true for every event keeps the rest of the gesture coming after ACTION_DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (tiles == null || tiles.isEmpty()) {
            return;
        }

        for (AnswerTile tile : tiles) {
            Rect rect = tile.getBounds();
            // getBitmap creates and draws a tile's bitmap on first use, then returns the cached
            // one.
            canvas.drawBitmap(tile.getBitmap(), rect.left, rect.top, null);
        }

        // The border is built from the tiles present at the first draw after showOptions.
        if (borderPath == null) {
            buildBorderPath();
        }

        canvas.drawPath(borderPath, strokePaint);
    }

    /**
     * Outlines the whole row as one rectangle from the first tile's top-left to the last tile's
     * bottom-right. It then adds a divider at the right edge of each tile but the last, shifted by
     * half the stroke width; with a 3px stroke the shift is 3 / 2 = 1px. It needs at least one
     * tile, which onDraw checks.
     */
    private void buildBorderPath() {
        borderPath = new Path();
        Rect first = tiles.get(0).getBounds();
        Rect last = tiles.get(tiles.size() - 1).getBounds();

        borderPath.moveTo(first.left, first.top);
        borderPath.lineTo(last.right, last.top);
        borderPath.lineTo(last.right, last.bottom);
        borderPath.lineTo(first.left, first.bottom);
        borderPath.lineTo(first.left, first.top);

        for (int i = 0; i < tiles.size() - 1; i++) {
            Rect tile = tiles.get(i).getBounds();
            borderPath.moveTo(tile.right + strokeWidth / 2, tile.top);
            borderPath.lineTo(tile.right + strokeWidth / 2, tile.bottom);
        }
    }

    /**
     * Recycles the bitmaps of the current tiles and empties the list; showOptions and
     * onDetachedFromWindow both call it.
     */
    private void clearTiles() {
        if (tiles != null && !tiles.isEmpty()) {
            for (AnswerTile tile : tiles) {
                if (tile != null) {
                    tile.recycleBitmap();
                }
            }
            tiles.clear();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearTiles();
    }

    public void setOnSelectAnswerListener(AnswerSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the correct answer and the chosen tile's text, both as strings.
     */
    public interface AnswerSelectListener {
        void onAnswerSelected(String rightAnswer, String userAnswer);
    }

    /**
     * One option square, made of its value, its bounds in view coordinates and a size-by-size
     * bitmap with its own Canvas, redrawn whenever the selected state changes. The text paint is
     * shared with the view.
     */
    public static class AnswerTile {
        private int size;
        private Canvas canvas;
        private Bitmap bitmap;
        private int normalColor;
        private int selectedColor;
        private boolean selected;
        private Paint textPaint;
        private String text;
        private Rect bounds;

        public AnswerTile(int size, int normalColor, int selectedColor, Paint textPaint, String text, Rect bounds) {
            this.size = size;
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
            this.textPaint = textPaint;
            this.text = text;
            this.bounds = bounds;
        }

        public Bitmap getBitmap() {
            return renderBitmap(false);
        }

        /**
         * The first call creates the ARGB_4444 bitmap and its Canvas and draws them; later calls
         * redraw only when asked, otherwise returning the cached bitmap.
         */
        public Bitmap renderBitmap(boolean redraw) {
            if (canvas == null) {
                bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
                canvas = new Canvas(bitmap);
                drawLabel();
                return bitmap;
            }
            if (redraw) {
                drawLabel();
            }
            return bitmap;
        }

        private void drawLabel() {
            // Clearing first matters because filling with a transparent normal colour alone would
            // leave the earlier highlight showing.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawColor(selected ? selectedColor : normalColor);
            Rect textBound = new Rect();
            // An empty label is replaced by ? for good, so getText returns ? as well.
            if (TextUtils.isEmpty(text)) {
                text = "?";
            }
            float textWidth = textPaint.measureText(text);
            textPaint.getTextBounds(text, 0, text.length(), textBound);
            // Centers the text: x comes from the measured width, and the baseline sits at the text
            // height plus half the spare height. For example, a 168px tile with 60px-high text
            // gets baseline 60 + 54 = 114. The bounds are tileSize square, the same size as the
            // bitmap.
            canvas.drawText(text, (bounds.width() - textWidth) / 2, textBound.height() + (bounds.height() - textBound.height()) / 2, textPaint);
        }

        public String getText() {
            return text;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
            // Also creates and draws the bitmap if it does not exist yet.
            renderBitmap(true);
        }

        public Rect getBounds() {
            return bounds;
        }

        public boolean containsPoint(int x, int y) {
            // Takes view coordinates, such as MotionEvent getX and getY.
            return bounds.contains(x, y);
        }

        private void recycleBitmap() {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
