/*
 * Lays out the given labels as a row of square cells inside a six-column grid, lets the caller
 * pick an empty cell by screen position and fill it with typed text, and keeps the typed values by
 * cell index. Cell sizes come from the width in onMeasure, which also rebuilds the cells from the
 * stored labels and restores the entered answers and selection; setTextData before the first
 * measure only stores the labels. onDraw paints each cell's bitmap, then the grid path, then a
 * rounded highlight box with its text for the picked cell.
 */
package com.evlalia.learn.ui.widget.game.quick_calculate.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.evlalia.code.utils.DimenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LabelBitmapRenderer;
import unnamed.DrawingStyle;

public class QuickCalculateSort extends View {

    private int padding;
    private int cellWidth;
    private Paint gridPaint;
    private Paint bitmapPaint;
    private Path gridPath;
    private int viewWidth;
    private int viewHeight;
    /**
     * One renderer per label, in label order; the list stays empty until setTextData runs after a
     * measure.
     */
    private List<LabelBitmapRenderer> cells;
    private String[] labels;// The labels
    private DrawingStyle paintSet;
    private RectF highlightRect;
    private int highlightRadius;// radius of highlightRect
    private Paint borderPaint;
    /**
     * True while selectedIndex names a picked cell; setTextData clears it.
     */
    private boolean highlighted;
    private int selectedIndex;
    /**
     * Typed text keyed by cell index; setUserText replaces the entry for a cell and setTextData
     * clears them all.
     */
    private Map<Integer, String> userAnswers;

    public QuickCalculateSort(Context context) {
        super(context);
        init();
    }

    public QuickCalculateSort(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuickCalculateSort(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paintSet = new DrawingStyle();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(DrawingStyle.COLOR_GRAY);
        gridPaint.setStrokeWidth(1);
        gridPaint.setStyle(Paint.Style.STROKE);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(DrawingStyle.COLOR_ACCENT);
        borderPaint.setStrokeWidth(DimenUtil.dip2px(getContext(), 1.5f));
        borderPaint.setStyle(Paint.Style.STROKE);

        cells = new ArrayList<>();
        userAnswers = new HashMap<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        padding = DimenUtil.dip2px(getContext(), 16) / 2;
        // For example, a 1080px width where 16dp is 48px gives padding 24 and cellWidth (1080 -
        // 48) / 6 = 172.
        cellWidth = (viewWidth - 2 * padding) / 6;
        paintSet.setIndex(cellWidth);
        // Forces the grid to be rebuilt for the new size on the next draw.
        gridPath = null;
        // Rebuilds the cells now that the sizes are known and restores the entered answers and
        // selection. It does nothing while no labels have been set.
        Map<Integer, String> answers = new HashMap<>(userAnswers);
        boolean wasHighlighted = highlighted;
        setTextData(labels);
        userAnswers.putAll(answers);
        for (Map.Entry<Integer, String> entry : answers.entrySet()) {
            if (entry.getKey() < cells.size()) {
                // setText draws into the cell's bitmap, which getBitmap creates.
                cells.get(entry.getKey()).getBitmap();
                cells.get(entry.getKey()).setText(entry.getValue());
            }
        }
        if (wasHighlighted && selectedIndex < cells.size()) {
            Rect bounds = cells.get(selectedIndex).getBounds();
            // The highlight box is the cell grown by highlightRadius on every side.
            highlightRect.set(bounds.left - highlightRadius, bounds.top - highlightRadius, bounds.right + highlightRadius, bounds.bottom + highlightRadius);
            highlighted = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cells.isEmpty()) {
            return;
        }
        // draw cell bitmaps
        for (int i = 0; i < cells.size(); i++) {
            LabelBitmapRenderer cell = cells.get(i);
            Rect rect = cell.getBounds();
            canvas.drawBitmap(cell.getBitmap(), rect.left, rect.top, bitmapPaint);
        }
        // draw grid
        if (gridPath == null) {
            buildGridPath();
        }
        canvas.drawPath(gridPath, gridPaint);

        if (highlighted) {
            // The box is drawn over the cell and then outlined. After that the cell's text is
            // redrawn centered in the box, with the baseline at the text height plus half the
            // spare height.
            canvas.drawRoundRect(highlightRect, highlightRadius, highlightRadius, paintSet.getBackgroundPaint());
            canvas.drawRoundRect(highlightRect, highlightRadius, highlightRadius, borderPaint);
            String text = cells.get(selectedIndex).getText();
            float textWidth = paintSet.getTextPaint().measureText(text);
            Rect rect = new Rect();
            paintSet.getTextPaint().getTextBounds(text, 0, text.length(), rect);
            canvas.drawText(text, highlightRect.left + (highlightRect.width() - textWidth) / 2, highlightRect.top + rect.height() + (highlightRect.height() - rect.height()) / 2, paintSet.getTextPaint());
        }
    }

    private void buildGridPath() {
        // highlightRadius and highlightRect are first set here, so a draw must come before
        // selectCellAt uses them.
        highlightRadius = DimenUtil.dip2px(getContext(), 2);
        if (highlightRect == null) {
            highlightRect = new RectF();
        }
        gridPath = new Path();
        // The outer frame spans the padded width and is one cell high, centered vertically; the
        // loop adds five inner dividers, so the grid always has six columns whatever the label
        // count.
        gridPath.moveTo(padding, (viewHeight - cellWidth) / 2);
        gridPath.lineTo(viewWidth - padding, (viewHeight - cellWidth) / 2);
        gridPath.lineTo(viewWidth - padding, (viewHeight - cellWidth) / 2 + cellWidth);
        gridPath.lineTo(padding, (viewHeight - cellWidth) / 2 + cellWidth);
        gridPath.lineTo(padding, (viewHeight - cellWidth) / 2);

        for (int i = 1; i < 6; i++) {
            gridPath.moveTo(padding + i * cellWidth, (viewHeight - cellWidth) / 2);
            gridPath.lineTo(padding + i * cellWidth, (viewHeight - cellWidth) / 2 + cellWidth);
        }
    }

    public void setTextData(String[] data) {
        if (data == null) {
            return;
        }
        userAnswers.clear();
        this.labels = data;
        this.highlighted = false;

        // Not measured yet: the labels are kept, and onMeasure builds the cells later.
        if (padding == 0 || cellWidth == 0) {
            return;
        }

        for (LabelBitmapRenderer cell : cells) {
            // Frees the old cells' resources before they are replaced.
            cell.recycle();
        }

        cells.clear();

        for (int i = 0; i < data.length; i++) {
            // Cell i spans from padding + i * cellWidth to padding + (i + 1) * cellWidth; e.g.
            // with padding 24 and width 172, cell 2 spans 368 to 540.
            Rect rect = new Rect(padding + i * cellWidth, (viewHeight - cellWidth) / 2, padding + (i + 1) * cellWidth, (viewHeight - cellWidth) / 2 + cellWidth);
            cells.add(new LabelBitmapRenderer(rect, data[i], paintSet));
        }
        invalidate();
    }

    public void setUserText(String data) {
        // Ignored unless a cell is picked, and the highlight stays on after the text is set.
        if (!highlighted) {
            return;
        }
        userAnswers.put(selectedIndex, data);
        cells.get(selectedIndex).setText(data);
        invalidate();
    }

    public Map<Integer, String> getUserAnswer() {
        // Returns the view's own map, not a copy.
        return userAnswers;
    }

    /**
     * @param x touch x
     * @param y touch y
     * @return 选中的位置
     */
    public int selectCellAt(int x, int y) {
        // Turns the screen point into view coordinates using the view's screen offset. It then
        // picks the first cell that contains the point and whose isEmpty returns true. When no
        // cell matches it returns -1 and leaves the previous selection as it was.
        int[] point = new int[2];
        getLocationOnScreen(point);

        for (int i = 0; i < cells.size(); i++) {
            LabelBitmapRenderer cell = cells.get(i);
            if (cell.isEmpty() && cell.contains(x - point[0], y - point[1])) {
                selectedIndex = i;
                Rect bounds = cell.getBounds();
                highlightRect.left = bounds.left - highlightRadius;
                highlightRect.top = bounds.top - highlightRadius;
                highlightRect.right = bounds.right + highlightRadius;
                highlightRect.bottom = bounds.bottom + highlightRadius;
                highlighted = true;
                invalidate();
                return selectedIndex;
            }
        }

        return -1;
    }
}
