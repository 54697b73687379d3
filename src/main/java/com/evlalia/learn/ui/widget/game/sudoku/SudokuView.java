/*
 * Draws a square sudoku board from a puzzle grid, lets the user pick an empty cell, and stores
 * numbers entered for that cell. onMeasure fixes the square size, margin and cell size and
 * rebuilds the cell rects. onDraw and onTouchEvent both work in board coordinates: the canvas is
 * translated by margin and touches are shifted back by it. A press selects a blank cell and tints
 * its row and column; releasing on the same cell confirms it, draws an enlarged floating cell and
 * notifies the listener. setAnswer then writes into answerMap for that cell, and setQuestions
 * resets the selection and all answers for a new puzzle.
 */
package com.evlalia.learn.ui.widget.game.sudoku;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.learn.R;

import java.util.HashMap;

public class SudokuView extends View {

    private static final int boardColor = Color.parseColor("#f3eef4");

    private static final int sameNumberColor = Color.parseColor("#bbd5d8");
    private static final int hintColor = Color.parseColor("#c5e5e2");
    private static final int crossHighlightColor = Color.parseColor("#c5e5e2");

    private static final int boldLineColor = Color.parseColor("#5c5c5c");
    private static final int thinLineColor = Color.parseColor("#929292");

    private static final int textColor = Color.parseColor("#171717");

    private int gridSize = 9;

    /**
     * Pixel width of the box borders and the outer frame, converted from 2 dp.
     */
    private int thickLineWidth;
    private RectF boardRect;
    private RectF[][] cellRects;
    private int viewWidth;
    private int viewHeight;
    private float boardSize;
    private float cellSize;

    private Paint boardPaint;
    private Paint cellPaint;
    private Paint crossPaint;
    private Paint selectionPaint;
    private Paint thickLinePaint;
    private Paint thinLinePaint;
    private Paint textPaint;

    private int orientation;
    private RectF selectedRect;
    /**
     * Serves as the corner radius of the floating selected cell and as how far that cell extends
     * past its rect on each side.
     */
    private float cornerRadius;
    /**
     * Gap between the view edge and the board, applied on every side.
     */
    private float margin;

    private OnCellSelectListener listener;
    private int selectedRow = -1;
    private int selectedCol = -1;
    /**
     * True only after the finger lifts inside the pressed cell. It decides whether the floating
     * enlarged cell is drawn.
     */
    private boolean confirmed;
    /**
     * Puzzle values indexed [row][col]. 0 marks a cell the user may fill; any other value is a
     * given digit that cannot be selected.
     */
    private int[][] questions;
    /**
     * Entered numbers keyed by the row digits followed by the column digits, so row 2 col 5
     * becomes "25".
     */
    private HashMap<String, Integer> answerMap;

    public SudokuView(Context context) {
        super(context);
        init(null);
    }

    public SudokuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SudokuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SudokuView);
            gridSize = array.getInteger(0, 9);
            array.recycle();
        }

        answerMap = new HashMap<>();
        thickLineWidth = DimenUtil.dip2px(getContext(), 2F);
        boardPaint = new Paint();
        boardPaint.setColor(boardColor);
        cellPaint = new Paint();
        cellPaint.setAntiAlias(true);
        cellPaint.setColor(Color.WHITE);
        crossPaint = new Paint();
        crossPaint.setColor(crossHighlightColor);
        // MULTIPLY blending tints the row and column bands while the digits and lines under them
        // stay visible.
        crossPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        thickLinePaint = new Paint();
        thickLinePaint.setColor(boldLineColor);
        thickLinePaint.setStyle(Paint.Style.STROKE);
        thickLinePaint.setStrokeWidth(thickLineWidth);
        thinLinePaint = new Paint();
        thinLinePaint.setColor(thinLineColor);
        thinLinePaint.setStrokeWidth(DimenUtil.dip2px(getContext(), 1F));
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        selectionPaint = new Paint();
        selectionPaint.setColor(boldLineColor);
        selectionPaint.setAntiAlias(true);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(DimenUtil.dip2px(getContext(), 1F));

        boardRect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The board is square and sized by the smaller side. With size 900 and gridSize 9: margin
        // ≈ 16.67, boardSize ≈ 866.67, cellSize ≈ 96.30, cornerRadius ≈ 12.04, text size ≈ 64.20.
        float size = Math.min(viewWidth, viewHeight);
        setMeasuredDimension((int) size, (int) size);
        margin = size / gridSize / 6;
        boardSize = size - 2 * margin;
        cellSize = boardSize / gridSize;
        cornerRadius = cellSize / 8f;
        textPaint.setTextSize(cellSize / 1.5f);
        // 0 when wider than tall, 1 otherwise
        orientation = viewWidth > viewHeight ? 0 : 1;
        boardRect.set(0, 0, boardSize, boardSize);
        // Clearing cellRects forces initCells to rebuild them at the new cellSize.
        cellRects = null;
        initCells();
        // Points the selection at the rebuilt rect for the same row and column, so it survives a
        // re-layout.
        if (selectedRect != null) selectedRect = cellRects[selectedRow][selectedCol];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until a puzzle is set, touches are consumed but ignored.
        if (questions != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    selectedRect = null;
                    selectedRow = -1;
                    selectedCol = -1;
                    confirmed = false;
                    for (int row = 0; row < gridSize; row++) {
                        // The inner break only leaves the column loop, so this check stops the row
                        // loop once a cell has matched.
                        if (selectedRect != null) {
                            break;
                        }
                        for (int col = 0; col < gridSize; col++) {
                            RectF rect = cellRects[row][col];
                            // The margin is subtracted because cell rects are in board
                            // coordinates, matching the translate in onDraw.
                            if (rect.contains(event.getX() - margin, event.getY() - margin)) {
                                // Pressing a given cell leaves nothing selected. The old selection
                                // is still cleared and the view redrawn.
                                if (questions[row][col] == 0) {
                                    selectedRect = rect;
                                    selectedRow = row;
                                    selectedCol = col;
                                    break;
                                }
                            }
                        }
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing outside the pressed cell cancels the selection. After a confirmed
                    // release, selectedRow and selectedCol are kept so setAnswer can target them.
                    if (selectedRect != null && selectedRect.contains(event.getX() - margin, event.getY() - margin)) {
                        confirmed = true;
                        if (listener != null) {
                            listener.onCellSelected(selectedRow, selectedCol);
                        }
                    } else {
                        selectedRect = null;
                        selectedRow = -1;
                        selectedCol = -1;
                        confirmed = false;
                    }
                    invalidate();
                    break;
            }
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(margin, margin);
        // Drawing order is background, white fill for blank cells, digits, grid lines, frame, and
        // last the highlight, so the highlight blends over everything beneath it.
        canvas.drawRect(boardRect, boardPaint);
        // Cell rects are rebuilt from cellSize on each measure. gridSize must therefore be settled
        // before measuring.
        initCells();

        if (questions != null) {
            for (int row = 0; row < gridSize; row++) {
                for (int col = 0; col < gridSize; col++) {
                    RectF rect = cellRects[row][col];
                    int value = questions[row][col];
                    String content = null;
                    if (value == 0) {
                        canvas.drawRect(rect, cellPaint);
                        // A blank cell shows its entered answer if there is one; otherwise only
                        // its white fill.
                        Integer ans = answerMap.get("" + row + col);
                        if (ans != null) {
                            content = ans.toString();
                        }
                    } else {
                        content = String.valueOf(value);
                    }
                    if (content != null) {
                        Rect bounds = new Rect();
                        float textWidth = textPaint.measureText(content);
                        textPaint.getTextBounds(content, 0, content.length(), bounds);
                        // Text is centred horizontally by its measured advance width and
                        // vertically by its ink-bounds height. With a 96.3 px cell and 46 px
                        // bounds, the baseline sits at top + 71.15.
                        canvas.drawText(content,
                                rect.left + (rect.width() - textWidth) / 2,
                                rect.top + (rect.height() + bounds.height()) / 2,
                                textPaint);
                    }
                }
            }
        }

        // Draws gridSize − 1 thin lines each way at multiples of cellSize; the outer edge is left
        // to the frame.
        for (int i = 0; i < gridSize - 1; i++) {
            canvas.drawLine(0, cellSize + (cellSize) * i, boardSize, cellSize + (cellSize) * i, thinLinePaint);
            canvas.drawLine(cellSize + (cellSize) * i, 0, cellSize + (cellSize) * i, boardSize, thinLinePaint);
        }

        // For box borders, 9 gives 3×3 boxes, 6 gives boxes 3 columns wide and 2 rows tall, and 4
        // gives 2×2 boxes. Any other size gets no box borders.
        switch (gridSize) {
            case 9:
                canvas.drawLine(cellSize * 3, 0, cellSize * 3, boardSize, thickLinePaint);
                canvas.drawLine(cellSize * 6, 0, cellSize * 6, boardSize, thickLinePaint);
                canvas.drawLine(0, cellSize * 3, boardSize, cellSize * 3, thickLinePaint);
                canvas.drawLine(0, cellSize * 6, boardSize, cellSize * 6, thickLinePaint);
                break;
            case 6:
                canvas.drawLine(cellSize * 3, 0, cellSize * 3, boardSize, thickLinePaint);
                canvas.drawLine(0, cellSize * 2, boardSize, cellSize * 2, thickLinePaint);
                canvas.drawLine(0, cellSize * 4, boardSize, cellSize * 4, thickLinePaint);
                break;
            case 4:
                canvas.drawLine(cellSize * 2, 0, cellSize * 2, boardSize, thickLinePaint);
                canvas.drawLine(0, cellSize * 2, boardSize, cellSize * 2, thickLinePaint);
                break;
        }

        // The frame stroke is centred on the board edge, so half its width falls into the margin.
        canvas.drawRect(boardRect, thickLinePaint);

        if (questions != null) {
            if (selectedRect != null) {
                canvas.drawRect(0, selectedRect.top, boardSize, selectedRect.bottom, crossPaint);
                canvas.drawRect(selectedRect.left, 0, selectedRect.right, boardSize, crossPaint);

                if (confirmed) {
                    // The floating cell is enlarged by cornerRadius on every side, filled white to
                    // cover the tint beneath it, then outlined.
                    RectF floatRect = new RectF(selectedRect.left - cornerRadius, selectedRect.top - cornerRadius, selectedRect.right + cornerRadius, selectedRect.bottom + cornerRadius);
                    canvas.drawRoundRect(floatRect, cornerRadius, cornerRadius, cellPaint);
                    canvas.drawRoundRect(floatRect, cornerRadius, cornerRadius, selectionPaint);

                    Integer ansObj = answerMap.get("" + selectedRow + selectedCol);
                    Log.i("drawFloatText", "" + ansObj);
                    if (ansObj != null) {
                        Rect bounds = new Rect();
                        String content = ansObj.toString();
                        // The answer is drawn at full cellSize, then the size is restored to
                        // cellSize / 1.5. That value must stay equal to the one set in onMeasure.
                        textPaint.setTextSize(cellSize);
                        float textWidth = textPaint.measureText(content);
                        textPaint.getTextBounds(content, 0, content.length(), bounds);
                        canvas.drawText(content,
                                floatRect.left + (floatRect.width() - textWidth) / 2,
                                floatRect.top + (floatRect.height() + bounds.height()) / 2,
                                textPaint);
                        textPaint.setTextSize(cellSize / 1.5f);
                    }
                }
            }
        }
    }

    private void initCells() {
        if (cellRects == null) {
            // Rects are in board coordinates. Cell [row][col] spans col*cellSize to
            // (col+1)*cellSize horizontally and row*cellSize to (row+1)*cellSize vertically.
            cellRects = new RectF[gridSize][gridSize];
            for (int row = 0; row < gridSize; row++) {
                for (int col = 0; col < gridSize; col++) {
                    RectF rect = new RectF(cellSize * col, row * cellSize, col * cellSize + cellSize, row * cellSize + cellSize);
                    cellRects[row][col] = rect;
                }
            }
        }
    }

    /**
     * Sets gridSize. This must be called before measuring and the first draw, because cellRects is
     * rebuilt only after measuring.
     */
    public void setShareNumber(int number) {
        gridSize = number;
    }

    /**
     * A new puzzle discards all entered answers. The current selection is cleared.
     */
    public void setQuestions(int[][] questions) {
        this.questions = questions;
        selectedRect = null;
        selectedRow = -1;
        selectedCol = -1;
        confirmed = false;
        answerMap.clear();
        invalidate();
    }

    /**
     * Returns the live map, so changes made by the caller appear on the next draw.
     */
    public HashMap<String, Integer> getAnswerMap() {
        return answerMap;
    }

    /**
     * Does nothing when no cell is selected. The number is stored as given, with no range check,
     * and replaces any earlier entry for that cell.
     */
    public void setAnswer(int number) {
        if (selectedRow != -1 && selectedCol != -1) {
            answerMap.put("" + selectedRow + selectedCol, number);
            Log.i("setSelectAnswer", "" + number);
            invalidate();
        }
    }

    /**
     * Keeps the puzzle and the current selection.
     */
    public void clearAnswers() {
        answerMap.clear();
        invalidate();
    }

    public void setOnSelectRectListener(OnCellSelectListener listener) {
        this.listener = listener;
    }

    public interface OnCellSelectListener {
        void onCellSelected(int row, int col);
    }
}
