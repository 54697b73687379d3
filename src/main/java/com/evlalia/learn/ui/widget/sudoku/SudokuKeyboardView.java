/*
 * Draws a nine-key digit keyboard laid out as a zigzag of diamond-shaped keys and reports which
 * key is tapped. onMeasure derives key sizes from the width and stores the key size in the shared
 * SudokuKeyboardTool. The first onDraw builds the nine SudokuKeyboardOption objects from those
 * sizes and then draws each cached bitmap. onTouchEvent records the key under ACTION_DOWN and
 * calls the listener on ACTION_UP only if the finger is still inside that key.
 */
package com.evlalia.learn.ui.widget.sudoku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SudokuKeyboardView extends View {
    /**
     * Number of keys, and also the number of slots the width is divided into.
     */
    private static final int share = 9;
    private static final int DEF_BG_COLOR = Color.parseColor("#f3eef4");
    private static final int DEF_TEXT_COLOR = Color.parseColor("#171717");

    private SudokuKeyboardTool sudokuKeyboardTool;
    private float singleSize;
    /**
     * How far a rotated key's bitmap reaches past its square on each side: half the difference
     * between the diagonal and the side.
     */
    private float singleOptionExpand;
    /**
     * Horizontal shift applied to the canvas in onDraw and subtracted from touch x, so drawing and
     * hit-testing share coordinates.
     */
    private float offset;

    private Paint textPaint;
    private Paint bgPaint;

    private OnSelectRectListener onSelectRectListener;
    private List<SudokuKeyboardOption> sudokuKeyboardOptions;

    private int sWidth;
    private int sHeight;

    private RectF selectRectF;
    private int selectIndex;

    public SudokuKeyboardView(Context context) {
        super(context);
        init();
    }

    public SudokuKeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SudokuKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textPaint = new Paint();
        textPaint.setColor(DEF_TEXT_COLOR);
        textPaint.setAntiAlias(true);
        bgPaint = new Paint();
        bgPaint.setColor(DEF_BG_COLOR);
        bgPaint.setAntiAlias(true);

        sudokuKeyboardTool = new SudokuKeyboardTool(DEF_BG_COLOR, textPaint, bgPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectRectF = null;
                selectIndex = -1;
                for (int i = 0; i < share && selectRectF == null; i++) {
                    RectF keyRect = sudokuKeyboardOptions.get(i).getRectF();
                    // Hit-testing uses the unrotated square, not the diamond shape.
                    if (keyRect.contains(event.getX() - offset, event.getY())) {
                        selectRectF = keyRect;
                        selectIndex = i;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release outside the pressed key clears the selection instead of reporting it.
                if (selectRectF != null && selectRectF.contains(event.getX() - offset, event.getY())) {
                    if (onSelectRectListener != null)
                        onSelectRectListener.onSelectRect(selectIndex);
                } else {
                    selectRectF = null;
                    selectIndex = -1;
                }
                break;
        }
        // Returning true for every event keeps the later events of a gesture coming after
        // ACTION_DOWN.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        sWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        sHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // Uses the width. For example, 900 gives a singleSize of 88.9, an expand
        // of 18.4, an offset of 31.6 and a height of 218.
        float minSize = sWidth;
        float slotSize = minSize / share;
        // Nine keys take 8 of the 9 slots, leaving one slot's width as margin, which offset splits
        // between the two sides.
        singleSize = 8 * slotSize / share;
        singleOptionExpand = ((float) Math.sqrt(Math.pow(singleSize, 2) + Math.pow(singleSize, 2)) - singleSize) / 2;
        offset = (minSize - singleSize * share) / 2 - singleOptionExpand;

        textPaint.setTextSize(singleSize / 1.5f);

        sudokuKeyboardTool.setOptionSize(singleSize);

        setMeasuredDimension((int) minSize, (int) (slotSize * 2 + singleOptionExpand));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(offset, 0);
        initBitmap();
        for (int i = 0; i < share; i++) {
            SudokuKeyboardOption option = sudokuKeyboardOptions.get(i);
            // Drawn at left - expand and top - expand because the bitmap is larger than the square
            // by expand on each side, which keeps both centred together.
            canvas.drawBitmap(option.getBitmap(), option.getRectF().left - singleOptionExpand, option.getRectF().top - singleOptionExpand, bgPaint);
        }
    }

    private void initBitmap() {
        // Builds the keys once, from the sizes in effect at the first draw.
        if (sudokuKeyboardOptions == null) {
            sudokuKeyboardOptions = new ArrayList<>();
            for (int i = 0; i < share; i++) {
                SudokuKeyboardOption option;
                // Even indexes (labels 1, 3, 5, 7, 9) go in the top row and odd ones in the row
                // below, each key one singleSize right of the last: with singleSize 88.9 and
                // expand 18.4, index 1 spans x and y 107.3 to 196.2.
                if (i % 2 == 0) {
                    option = new SudokuKeyboardOption(String.valueOf(i + 1), new RectF(i * singleSize + singleOptionExpand, 0 + singleOptionExpand, i * singleSize + singleSize + singleOptionExpand, singleSize + singleOptionExpand), sudokuKeyboardTool);
                } else {
                    option = new SudokuKeyboardOption(String.valueOf(i + 1), new RectF(i * singleSize + singleOptionExpand, singleSize + singleOptionExpand, i * singleSize + singleSize + singleOptionExpand, singleSize + singleSize + singleOptionExpand), sudokuKeyboardTool);
                }
                sudokuKeyboardOptions.add(option);
            }
        }
    }

    public void setOnSelectRectListener(OnSelectRectListener onSelectRectListener) {
        this.onSelectRectListener = onSelectRectListener;
    }

    public interface OnSelectRectListener {
        /**
         * Receives the key index from 0 to 8, one less than the digit shown on the key.
         */
        void onSelectRect(int index);
    }
}
