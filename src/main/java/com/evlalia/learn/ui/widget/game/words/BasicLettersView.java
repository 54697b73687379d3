/*
 * Draws a spelling row of square tiles and checks the letters entered into them against the
 * expected letters. The host sets showType and then text. onMeasure derives a cell size and gap,
 * and layoutText builds the tiles, waiting until onDraw if the view has no size yet. onDraw places
 * each tile in screen-based coordinates and draws its cached bitmap. Letters arrive through
 * fillFirstEmpty, or from a LiteracyPaintView that locates a tile with findTargetAt and then
 * commits text to it with onTextCommitted. One LetterStyle holds the paints and cell geometry
 * shared by every tile.
 */
package com.evlalia.learn.ui.widget.game.words;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evlalia.code.app.AppData;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.learn.model.game.words.po.BasicLettersTools;
import com.evlalia.learn.ui.widget.game.literacy.LiteracyPaintView;

import java.util.ArrayList;
import java.util.List;

public class BasicLettersView extends View implements LiteracyPaintView.TargetTouchListener {
    /**
     * Horizontal space between cells, chosen so that four cells and three gaps fill the measured
     * width exactly.
     */
    private float gap;
    /**
     * Side length of each square tile in pixels; it is also pushed into style so that tile bitmaps
     * and text size follow it.
     */
    private int cellSize;
    private LetterStyle style;

    private List<LetterTile> tiles;
    private String text;
    private int width, height;
    /**
     * 0 makes one tile per character, 1 only the second character and 2 only the first.
     * fillFirstEmpty also uses it to pick upper or lower case.
     */
    private int showType = 0;

    public BasicLettersView(Context context) {
        super(context);
        initView();
    }

    public BasicLettersView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BasicLettersView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        style = new LetterStyle();
        tiles = new ArrayList<>();
    }

    public void setText(String text) {
        layoutText(text, true);
    }

    /**
     * Stays true while layoutText exits early because the view is not measured yet, so onDraw
     * calls setText again once a size exists.
     */
    private boolean needsLayout = true;

    /**
     * Clears the tiles first, so null or empty text, or a call before measurement, leaves no
     * tiles. New tiles start with empty input, which discards any earlier answer. showType 1 needs
     * at least two characters, or substring throws.
     */
    public void layoutText(String text, boolean needsRedraw) {
        tiles.clear();

        this.text = text;
        if (this.text == null || this.text.isEmpty() || width == 0 || height == 0) {
            return;
        }

        needsLayout = false;

        switch (showType){
            case 0:
                for (int i = 0; i < text.length(); i++) {
                    LetterTile tile = new LetterTile(style, text.substring(i, i + 1));
                    tiles.add(tile);
                }
                break;
            case 1:
                LetterTile tile = new LetterTile(style, text.substring(1, 2));
                tiles.add(tile);
                break;
            case 2:
                LetterTile firstLetterTile = new LetterTile(style, text.substring(0, 1));
                tiles.add(firstLetterTile);
                break;
        }
        if (needsRedraw) {
            invalidate();
        }
    }

    /**
     * Does not rebuild the tiles, so call it before setText for it to take effect.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getShowType() {
        return showType;
    }


    /**
     * Example: width 568 gives cellSize 568 / 5.68 = 100 and gap (568 - 400) / 3 = 56. Height is
     * forced to cellSize, so the view is one tile tall whatever the height spec says.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        cellSize = (int) ((float) width / 5.68f);
        style.setCellSize(cellSize);
        height = cellSize;
        Log.i("SpellingView", width + "  " + cellSize);
        gap = (width - 4 * cellSize) / 3f;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.text == null || this.text.isEmpty()) {
            return;
        }

        if (needsLayout) {
            setText(this.text);
        }

        int count = tiles.size();

        // tiles are centred within a row of four cells
        float allLength = (4 - count) * cellSize +  (4 - count) * gap;
        // Example: one tile with cellSize 100 and gap 56 gives allLength 3 * 156 = 468 and offset
        // 234. The tile then spans 234–334, centred on 284 of the 568-wide row.
        float offset = (allLength) / 2;

        // Climbs to the ancestor whose parent is a RecyclerView; a RecyclerView must be above this
        // view. Its screen location, plus the left/top of this view and of its direct parent,
        // gives the origin for the tile bounds that findTargetAt hit-tests.
        View parent = this;
        while (!(parent.getParent() instanceof RecyclerView)) {
            parent = (View) parent.getParent();
        }
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        location[0] += ((View) this.getParent()).getLeft() + getLeft();
        location[1] += ((View) this.getParent()).getTop() + getTop();
        for (int i = 0; i < count; i++) {
            // Bounds are stored in those screen-based coordinates, and location[0] is subtracted
            // again to draw in local space. The vertical term is zero because height equals
            // cellSize.
            tiles.get(i).setPosition(location[0] + (cellSize * i + i * gap + offset), location[1] + ((height - cellSize) / 2));
            canvas.drawBitmap(tiles.get(i).getBitmap(), tiles.get(i).getLeft() - location[0], (height - cellSize) / 2, null);
        }
    }

    /**
     * Returns the first tile under the point that already has input; empty tiles are never
     * targets, and a miss returns null. It records activeIndex for onTextCommitted and redraws the
     * hit tile as background only. The returned target carries the tile's bounds, input and shared
     * text paint.
     */
    @Override
    public LiteracyPaintView.CharacterTarget findTargetAt(float x, float y) {
        int index = -1;
        if (!this.tiles.isEmpty()) {
            Log.i("basicLettersOptionList", this.tiles.get(0).getTop() + "**");
        }
        for (int i = 0; i < tiles.size(); i++) {
            if (tiles.get(i).hitTest(x, y) && !TextUtils.isEmpty(tiles.get(i).getInput())) {
                index = i;
                activeIndex = index;

                tiles.get(index).redraw(false);
                invalidate();

                LetterTile tile = this.tiles.get(index);
                LiteracyPaintView.CharacterTarget target = new LiteracyPaintView.CharacterTarget(
                        tile.getBounds(),
                        tile.getInput(),
                        tile.getStyle().getTextPaint()
                );

                return target;
            }
        }
        return null;
    }

    /**
     * Set by findTargetAt and defaulting to 0, so onTextCommitted without a prior hit writes to
     * tile 0. It throws if there are no tiles.
     */
    private int activeIndex;

    /**
     * Replaces the active tile's input and redraws it with the letter visible again.
     */
    @Override
    public void onTextCommitted(String text) {
        tiles.get(activeIndex).setInput(text);
        tiles.get(activeIndex).redraw(true);

        invalidate();
    }

    /**
     * Goes through the automatic path, which applies the casing and substitution rules.
     */
    public int[] inputLetter(String letter) {
        return fillFirstEmpty(letter, true);
    }

    /**
     * Fills the first empty tile.
     *
     * @return [0]: -1 not yet completed, -2 completed with a wrong answer, -3 completed correctly;
     * [1]: index of the filled tile
     */
    public int[] fillFirstEmpty(String letter, boolean isAutomatic) {
        // Starts as not completed with index 0. An empty tile list returns this unchanged.
        int[] status = new int[]{-1, 0};
        if (tiles == null || tiles.isEmpty()) {
            return status;
        }

        int tilesSize = tiles.size();
        // Only the first empty tile receives the letter, and the loop breaks after filling it. If
        // no tile is empty, nothing is filled and status[1] stays 0, but completion is still
        // evaluated below.
        for (int i = 0; i < tilesSize; i++) {
            LetterTile tile = tiles.get(i);
            if (!TextUtils.isEmpty(tile.getInput())) {
                continue;
            }

            if (isAutomatic) {
                int flag = 0;
                switch (showType){
                    case 0:
                        flag = i;
                        break;
                    case 1:
                        flag = 1;
                        break;
                    case 2:
                        flag = 0;
                        break;
                }
                switch (flag) {
                    case 0:
                        // C or Q typed for G, and L typed for I, count as the expected letter
                        if(tile.getLetter().equals("G")) {
                            // 2 means keep the typed letter as given, upper-cased; 0 stores the
                            // expected letter instead.
                            int resCorrect = 2;
                            switch (BasicLettersTools.toUpperCase(letter)){
                                case "Q":
                                case "C":
                                    resCorrect = 0;
                                    break;
                            }

                            switch (resCorrect){
                                case 0:
                                case 1:
                                    tile.setInput("G");
                                    break;
                                case 2:
                                    tile.setInput(BasicLettersTools.toUpperCase(letter));

                                    break;

                            }
                        }else if(tile.getLetter().equals("I")) {
                            int resCorrect = 2;
                            switch (BasicLettersTools.toUpperCase(letter)){
                                case "l":
                                case "L":
                                    resCorrect = 0;
                                    break;
                            }

                            switch (resCorrect){
                                case 0:
                                case 1:
                                    tile.setInput("I");
                                    break;
                                case 2:
                                    tile.setInput(BasicLettersTools.toUpperCase(letter));

                                    break;

                            }
                        }else{
                            tile.setInput(BasicLettersTools.toUpperCase(letter));
                        }
                        break;
                    case 1:
                        tile.setInput(BasicLettersTools.toLowerCase(letter));
                        break;
                }


            } else {
                // The manual path stores the letter exactly as passed, with no case change or
                // substitution.
                tile.setInput(letter);
            }
            status[1] = i;
            tile.redraw(true);

            invalidate();
            break;
        }

        // Returns -1 as soon as any tile is empty; otherwise it compares the concatenated strings.
        // Example: letters "C","a" with inputs "C","a" give "Ca" equal to "Ca", so -3; inputs
        // "C","o" give -2.
        StringBuilder answerBuilder = new StringBuilder();
        StringBuilder userInputBuilder = new StringBuilder();
        for (LetterTile tile : tiles) {
            if (TextUtils.isEmpty(tile.getInput())) {
                return status;
            }
            userInputBuilder.append(tile.getInput());
            answerBuilder.append(tile.getLetter());
        }

        Log.i("SpellingView", answerBuilder.toString() + "   " + userInputBuilder.toString());
        status[0] = answerBuilder.toString().equals(userInputBuilder.toString()) ? -3 : -2;
        return status;
    }

    /**
     * The view owns one instance, shared by every tile, so setCellSize resizes the text of all
     * tiles at once. cellRect always spans 0,0 to cellSize,cellSize.
     */
    static class LetterStyle {
        private static final int TILE_COLOR = Color.parseColor("#ddf0f5f1");
        private static final int TEXT_COLOR = Color.parseColor("#2c2f33");
        private Paint tilePaint;
        private Paint textPaint;
        private Rect cellRect;
        private int cellSize;

        private LetterStyle() {
            tilePaint = new Paint();
            tilePaint.setColor(TILE_COLOR);

            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(TEXT_COLOR);

            cellRect = new Rect();
        }

        public Paint getTilePaint() {
            return tilePaint;
        }

        public Paint getTextPaint() {
            return textPaint;
        }

        public Rect getCellRect() {
            return cellRect;
        }

        public float getCellSize() {
            return cellSize;
        }

        public void setCellSize(int cellSize) {
            this.cellSize = cellSize;
            cellRect.set(0, 0, cellSize, cellSize);

            // Example: cellSize 100 gives a text size of about 83.3 px.
            textPaint.setTextSize(cellSize / 1.2f);
        }
    }


    /**
     * One cell: the expected letter, the player's input (empty at first), bounds set by onDraw and
     * a lazily built bitmap.
     */
    static class LetterTile {

        private String letter;
        private String input;

        private RectF bounds;

        private Bitmap bitmap;
        private Canvas canvas;

        private LetterStyle style;

        public LetterTile(LetterStyle style, String letter) {
            this.style = style;
            this.letter = letter;
            input = "";

            bounds = new RectF();
        }

        public String getInput() {
            return input;
        }

        public void setInput(String input) {
            this.input = input;
        }

        public String getLetter() {
            return letter;
        }

        /**
         * The bitmap is built at the current cell size and keeps that size; only tiles newly built
         * by layoutText pick up a new size. redraw draws on the canvas created here, so getBitmap
         * must run before any redraw.
         */
        public Bitmap getBitmap() {
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap((int) style.getCellSize(), (int) style.getCellSize(), Bitmap.Config.ARGB_4444);

                canvas = new Canvas(bitmap);

                redraw(true);
            }
            return bitmap;
        }

        /**
         * Right and bottom are derived from the shared cell size, so hitTest covers exactly one
         * cell.
         */
        public void setPosition(float left, float top) {
            bounds.left = left;
            bounds.top = top;
            bounds.right = left + style.getCellSize();
            bounds.bottom = top + style.getCellSize();
        }

        public float getLeft() {
            return bounds.left;
        }

        public float getTop() {
            return bounds.top;
        }

        public boolean hitTest(float x, float y) {
            return bounds.contains(x, y);
        }

        public RectF getBounds() {
            return bounds;
        }


        /**
         * Clears to transparent and then paints the background; text is drawn only when input is
         * non-empty and showLetter is true. X centres the measured text width in the cell. Y puts
         * the baseline so the span from font top to bottom is centred, then raises it by twice the
         * bottom–descent difference.
         */
        public void redraw(boolean showLetter) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (TextUtils.isEmpty(input) || !showLetter) {
                drawBackground();

            } else {
                drawBackground();

                Paint.FontMetricsInt fontMetricsInt = style.getTextPaint().getFontMetricsInt();

                canvas.drawText(input,
                        (style.getCellRect().width() - style.getTextPaint().measureText(input)) / 2,
                        (style.getCellRect().height() - fontMetricsInt.bottom - fontMetricsInt.top) / 2 - (fontMetricsInt.bottom - fontMetricsInt.descent) * 2,
                        style.getTextPaint());
            }
        }

        public LetterStyle getStyle() {
            return style;
        }

        /**
         * Insets the rectangle on every side by DimenUtil.dip2px of 1.0f, leaving a transparent
         * border inside the bitmap.
         */
        private void drawBackground() {
            Rect cellRect = style.getCellRect();
            float width = DimenUtil.dip2px(AppData.getApplicationContext(), 1.0f);
            canvas.drawRect(width, width, (int) (cellRect.width() - width), (int) (cellRect.height() - width), style.getTilePaint());
        }
    }

}
