/*
 * Draws a square 9x9 Sudoku board from a question matrix in which 0 marks an empty cell, and lets
 * the user select an empty cell and fill it. onMeasure derives the margin, cell size and text size
 * from the smaller side, and onDraw lays out the cell rects and paints fills, digits, lines and
 * the highlight. A tap sets the selected row and column, which onDraw reads for the highlight and
 * setAnswer reads to store a value in answerMap. The listener is called once a press on an empty
 * cell is released inside it.
 */
package com.evlalia.learn.ui.widget.sudoku;

import android.content.Context;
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

import java.util.HashMap;

public class SudokuView extends View {
    private static final int VERTICAL = 1;
    private static final int HORIZONTAL = 0;

    /**
     * 九宫格份数
     */
    private static final int share = 9;

    /**
     * 默认背景颜色
     */
    private static final int DEF_BG_COLOR = Color.parseColor("#f3eef4");

    private static final int DEF_NULL_COLOR = Color.WHITE;

    /**
     * 默认空格的选中背景色
     */
    private static final int DEF_BG_SELECT_COLOR = Color.parseColor("#bbd5d8");

    private static final int DEF_NULL_SELECT_COLOR = Color.parseColor("#c5e5e2");

    /**
     * Tint for the selected row and column, applied through a multiply blend.
     */
    private static final int DEF_SELECT_COLOR = Color.parseColor("#c5e5e2");

    /**
     * 默认外边框颜色
     */
    private static final int DEF_OUTER_BORDER = Color.parseColor("#5c5c5c");

    /**
     * 默认里边框颜色
     */
    private static final int DEF_INSIDE_BORDER = Color.parseColor("#929292");

    /**
     * 默认文字颜色
     */
    private static final int DEF_TEXT_COLOR = Color.parseColor("#171717");

    /**
     * 画笔
     */
    private Paint
            bgPaint, outerBorderPaint, insideBorderPaint,
            selectPaint,
            textPaint,
            nullPaint,
            floatPaint;

    /**
     * 外边框宽度
     */
    private int outerBorder;

    /**
     * 每个单元宽度
     */
    private float singleSize;

    /**
     * 题目特征矩阵，0为空格.
     */
    private int[][] questions;

    /**
     * Cell rects in board coordinates, after the offset translation; null until the first onDraw
     * builds them.
     */
    private RectF[][] allRectF;

    /**
     * 总边框
     */
    private RectF border;

    /**
     * 选中十字边框
     */
    private RectF selectRectF;

    /**
     * 边距偏移量
     */
    private float offset;

    /**
     * 整个布局有效宽高
     */
    private float validSize;

    /**
     * 偏移方向
     */
    private int offsetOrientation;

    private int sWidth;
    private int sHeight;

    /**
     * Row (X) and column (Y) of the selected empty cell, or -1 when nothing is selected.
     */
    private int selectIndexX = -1, selectIndexY = -1;

    /**
     * Entered answers keyed by row digit then column digit, so row 2, column 5 maps to "25"; both
     * indexes run 0 to 8, so each key is unique. getAnswerMap returns this same map.
     */
    private HashMap<String, Integer> answerMap;

    private OnSelectRectListener onSelectRectListener;

    public SudokuView(Context context) {
        super(context);
        init();
    }

    public SudokuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SudokuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The select paint multiplies its color into what is already on the canvas, so the cross
     * darkens cells and digits instead of covering them. Size-dependent values such as text size
     * are set later in onMeasure.
     */
    private void init() {
        answerMap = new HashMap<>();
        outerBorder = DimenUtil.dip2px(getContext(), 2f);

        bgPaint = new Paint();
        bgPaint.setColor(DEF_BG_COLOR);

        nullPaint = new Paint();
        nullPaint.setAntiAlias(true);
        nullPaint.setColor(DEF_NULL_COLOR);

        selectPaint = new Paint();
        selectPaint.setColor(DEF_SELECT_COLOR);
        selectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

        outerBorderPaint = new Paint();
        outerBorderPaint.setColor(DEF_OUTER_BORDER);
        outerBorderPaint.setStyle(Paint.Style.STROKE);
        outerBorderPaint.setStrokeWidth(outerBorder);

        insideBorderPaint = new Paint();
        insideBorderPaint.setColor(DEF_INSIDE_BORDER);
        insideBorderPaint.setStrokeWidth(DimenUtil.dip2px(getContext(), 1));

        textPaint = new Paint();
        textPaint.setColor(DEF_TEXT_COLOR);
        textPaint.setAntiAlias(true);

        floatPaint = new Paint();
        floatPaint.setColor(DEF_OUTER_BORDER);
        floatPaint.setAntiAlias(true);
        floatPaint.setStyle(Paint.Style.STROKE);
        floatPaint.setStrokeWidth(DimenUtil.dip2px(getContext(), 1));

        border = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        sWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        sHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        float minSize = Math.min(sWidth, sHeight);
        setMeasuredDimension((int) minSize, (int) minSize);

        // The margin comes to about 0.17 of a cell, more than the eighth of a cell by which the
        // raised box grows past its cell, so an edge cell's box still fits in the view.
        offset = (minSize / share) / 6;
        validSize = minSize - offset * 2;
        singleSize = validSize / share;
        floatScale = singleSize / 8;
        textPaint.setTextSize(singleSize / 1.5f);
        offsetOrientation = sWidth > sHeight ? HORIZONTAL : VERTICAL;

        border.set(0, 0, validSize, validSize);
    }

    private float floatScale;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (questions != null)
            switch (event.getAction()) {
                // Each press drops the old selection and searches for the cell under the finger;
                // only a cell whose value is 0 can be selected, so a press on a given digit or the
                // margin selects nothing.
                case MotionEvent.ACTION_DOWN:
                    selectRectF = null;
                    selectIndexX = -1;
                    selectIndexY = -1;
                    isDrawFloatRect = false;
                    for (int i = 0; i < share; i++) {
                        // The inner break only leaves the column loop; this check stops the row
                        // loop.
                        if (selectRectF != null) break;//已选中
                        for (int j = 0; j < share; j++) {
                            RectF cellRect = allRectF[i][j];
                            // Touch coordinates are shifted by offset to match the translated cell
                            // rects.
                            if (cellRect.contains(event.getX() - offset, event.getY() - offset))
                                if (questions[i][j] == 0) {//空格
                                    selectRectF = cellRect;
                                    selectIndexX = i;
                                    selectIndexY = j;
                                    break;
                                }
                        }
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                // Releasing inside the pressed cell shows the raised box and notifies the
                // listener; releasing elsewhere, such as after dragging off the cell, cancels the
                // selection.
                case MotionEvent.ACTION_UP:
                    if (selectRectF != null && selectRectF.contains(event.getX() - offset, event.getY() - offset)) {
                        isDrawFloatRect = true;
                        if (onSelectRectListener != null)
                            onSelectRectListener.onSelectRect(selectIndexX, selectIndexY);
                    } else {
                        selectRectF = null;
                        selectIndexX = -1;
                        selectIndexY = -1;
                        isDrawFloatRect = false;
                    }
                    invalidate();
                    break;
            }
        return true;
    }

    private boolean isDrawFloatRect;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(offset, offset);
        canvas.drawRect(border, bgPaint);
        // Resizes the cell rects to the current singleSize before the loop below reads them.
        initBgBitmap();
        //绘制数独格子
        if (questions != null) {//如果题目初始化了
            RectF locationRectF;
            int number;
            String text;
            for (int i = 0; i < share; i++)
                for (int j = 0; j < share; j++) {
                    text = null;
                    locationRectF = allRectF[i][j];
                    number = questions[i][j];
                    if (number == 0) {//空格只显示已填的答案
                        canvas.drawRect(locationRectF, nullPaint);
                        Integer answer = answerMap.get("" + i + j);
                        if (answer != null) text = answer.toString();
                    } else
                        text = String.valueOf(number);
                    if (text != null) {
                        Rect bounds = new Rect();
                        float textWidth = textPaint.measureText(text);
                        textPaint.getTextBounds(text, 0, text.length(), bounds);
                        // Centers the digit: x leaves equal space beside its width, and the
                        // baseline sits at top + (height + text height) / 2; a 96 px cell with a
                        // 46 px tall glyph puts it at top + 71.
                        canvas.drawText(text,
                                locationRectF.left + (locationRectF.width() - textWidth) / 2,
                                locationRectF.top + bounds.height() + (locationRectF.height() - bounds.height()) / 2,
                                textPaint);

                    }
                }
        }

        //绘制边框
        //绘制里面的框
        for (int i = 0; i < share - 1; i++) {
            // Draws the 8 inner lines each way; those at 3 and 6 are drawn again below with the
            // thick paint.
            canvas.drawLine(
                    0, (i + 1) * singleSize, validSize, (i + 1) * singleSize,
                    insideBorderPaint);
            canvas.drawLine(
                    (i + 1) * singleSize, 0, (i + 1) * singleSize, validSize,
                    insideBorderPaint);
        }
        //绘制外面的粗线框
        canvas.drawLine(
                3 * singleSize, 0, 3 * singleSize, validSize,
                outerBorderPaint);
        canvas.drawLine(
                6 * singleSize, 0, 6 * singleSize, validSize,
                outerBorderPaint);
        canvas.drawLine(
                0, 3 * singleSize, validSize, 3 * singleSize,
                outerBorderPaint);
        canvas.drawLine(
                0, 6 * singleSize, validSize, 6 * singleSize,
                outerBorderPaint);
        canvas.drawRect(border, outerBorderPaint);

        //绘制点击格子的
        if (questions != null) if (selectRectF != null) {
            // Tints the full row band and column band; the selected cell lies in both and is
            // darkened twice.
            canvas.drawRect(0, selectRectF.top, validSize, selectRectF.bottom, selectPaint);
            canvas.drawRect(selectRectF.left, 0, selectRectF.right, validSize, selectPaint);
            if (isDrawFloatRect) {
                //画浮动时候的选中格子
                RectF floatRectF = new RectF(
                        selectRectF.left - floatScale, selectRectF.top - floatScale,
                        selectRectF.right + floatScale, selectRectF.bottom + floatScale);
                // Filled white first to hide the lines and tint under it, then outlined.
                canvas.drawRoundRect(floatRectF, floatScale, floatScale, nullPaint);
                canvas.drawRoundRect(floatRectF, floatScale, floatScale, floatPaint);
                Integer answer = answerMap.get("" + selectIndexX + selectIndexY);
                Log.i("drawFloatText", "" + answer);
                if (answer != null) {
                    Rect bounds = new Rect();
                    String text = answer.toString();
                    // The raised answer uses a full cell size; the paint is then set back to
                    // singleSize / 1.5, the size onMeasure gives board digits.
                    textPaint.setTextSize(singleSize);
                    float textWidth = textPaint.measureText(text);
                    textPaint.getTextBounds(text, 0, text.length(), bounds);
                    canvas.drawText(text,
                            floatRectF.left + (floatRectF.width() - textWidth) / 2,
                            floatRectF.top + bounds.height() + (floatRectF.height() - bounds.height()) / 2,
                            textPaint);
                    textPaint.setTextSize(singleSize / 1.5f);
                }
            }
        }
    }

    /**
     * allRectF[i][j] is row i, column j: i sets the top edge and j sets the left edge. The rects
     * are built once and resized to the current singleSize on every draw.
     */
    private void initBgBitmap() {
        if (allRectF == null) {
            allRectF = new RectF[share][share];
            for (int i = 0; i < share; i++)
                for (int j = 0; j < share; j++)
                    allRectF[i][j] = new RectF();
        }
        for (int i = 0; i < share; i++)
            for (int j = 0; j < share; j++)
                allRectF[i][j].set(
                        j * singleSize, i * singleSize, j * singleSize + singleSize, i * singleSize + singleSize);
    }

    /**
     * Expects a 9 by 9 matrix indexed row then column. A new puzzle drops all answers and any
     * selection, since both refer to cells of the old one.
     */
    public void setQuestions(int[][] questions) {
        this.questions = questions;
        answerMap.clear();
        selectRectF = null;
        selectIndexX = -1;
        selectIndexY = -1;
        isDrawFloatRect = false;
        invalidate();
    }

    public HashMap<String, Integer> getAnswerMap() {
        return answerMap;
    }

    /**
     * Stores the value for the selected cell, replacing any earlier answer there; with no
     * selection the call does nothing.
     */
    public void setAnswer(int answer) {
        if (selectIndexX != -1 && selectIndexY != -1) {
            answerMap.put("" + selectIndexX + selectIndexY, answer);
            Log.i("setSelectAnswer", "" + answer);
            invalidate();
        }
    }

    /**
     * Clears the answers but keeps the puzzle and the current selection.
     */
    public void reset(){
        answerMap.clear();
        invalidate();
    }

    public void setOnSelectRectListener(OnSelectRectListener onSelectRectListener) {
        this.onSelectRectListener = onSelectRectListener;
    }

    public interface OnSelectRectListener {
        void onSelectRect(int row, int column);
    }
}
