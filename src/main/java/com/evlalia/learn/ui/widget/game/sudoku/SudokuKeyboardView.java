/*
 * Draws a row of numbered keys and reports which key the user taps. onMeasure computes the sizes
 * and passes them to the KeyBitmapMaker. The KeyItem list is built on the first onDraw, and
 * onTouchEvent hit-tests each KeyItem's rect, so a layout pass and one draw must come before
 * touches. Drawing shifts the canvas right by offsetX, and touch X is shifted back by the same
 * amount so both work in key coordinates. A tap counts only when press and release land on the
 * same key.
 */
package com.evlalia.learn.ui.widget.game.sudoku;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evlalia.learn.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyBitmapMaker;
import unnamed.KeyItem;

public class SudokuKeyboardView extends View {

    private static final int keyColor = Color.parseColor("#f3eef4");
    private static final int textColor = Color.parseColor("#171717");

    private int totalNumbers = 9;
    private int showNumber = 9;

    private Paint textPaint;
    private Paint fillPaint;
    private float cellSize;
    private float offsetX;
    private int measuredWidth;
    private int measuredHeight;

    private List<KeyItem> keys;
    private KeyBitmapMaker bitmapMaker;

    private OnKeyboardSelectListener listener;

    private RectF selectedRect;
    private int selectedIndex;
    /**
     * Half the difference between a cell's diagonal and its side. It adds to the view height and
     * is the inset at which key bitmaps are drawn.
     */
    private float offsetY;

    public SudokuKeyboardView(Context context) {
        super(context);
        init(null);
    }

    public SudokuKeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SudokuKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SudokuKeyboardView);
            // Both counts read the same styleable index 0, defaulting to 9.
            totalNumbers = array.getInteger(0, 9);
            showNumber = array.getInteger(0, 9);
            array.recycle();
        }

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        fillPaint = new Paint();
        fillPaint.setColor(keyColor);
        fillPaint.setAntiAlias(true);

        bitmapMaker = new KeyBitmapMaker(keyColor, textPaint, fillPaint);
    }

    /**
     * Also tells the bitmap maker how many slots stay hidden: 9 total and 6 shown gives 3. Keys
     * are created only once, on the first draw, so after that this only changes the hit-test
     * range, which is capped by keys.size().
     */
    public void setShowNumber(int number) {
        showNumber = number;
        bitmapMaker.setHiddenCount(totalNumbers - number);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // Worked example with a 900 px width and 9 slots: width 100, cellSize 100*8/9 ≈ 88.89,
        // offsetY ≈ 88.89*(√2−1)/2 ≈ 18.41, offsetX = (900 − 800)/2 − 18.41 ≈ 31.59, measured
        // height (int)(18.41 + 200) = 218.
        float width = measuredWidth / (float) totalNumbers;
        cellSize = width * (totalNumbers - 1) / totalNumbers;
        offsetY = ((float) Math.sqrt(Math.pow(cellSize, 2) + Math.pow(cellSize, 2)) - cellSize) / 2;
        offsetX = (measuredWidth - cellSize * 9) / 2 - offsetY;
        textPaint.setTextSize(cellSize / 1.5f);
        bitmapMaker.setCellSize(cellSize);
        bitmapMaker.setOffset(offsetY);
        // The height ignores heightMeasureSpec and is derived from the slot width: two slot
        // heights plus the inset.
        setMeasuredDimension(measuredWidth, (int) (offsetY + width * 2));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectedRect = null;
                selectedIndex = -1;
                for (int i = 0; i < Math.min(showNumber, keys.size()); i++) {
                    if (selectedRect != null) {
                        break;
                    }
                    KeyItem key = keys.get(i);
                    RectF rect = key.getRect();
                    // Subtracting offsetX undoes the translate applied in onDraw.
                    if (rect.contains(event.getX() - offsetX, event.getY())) {
                        selectedRect = rect;
                        selectedIndex = i;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing outside the pressed key cancels the tap. On success the selection is
                // kept and the listener receives the zero-based index, so key "1" reports 0.
                if (selectedRect != null && selectedRect.contains(event.getX() - offsetX, event.getY())) {
                    if (listener != null) {
                        listener.onNumberSelected(selectedIndex);
                    }
                } else {
                    selectedRect = null;
                    selectedIndex = -1;
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(offsetX, 0);
        initKeys();
        for (int i = 0; i < keys.size(); i++) {
            KeyItem key = keys.get(i);
            // Each bitmap is drawn offsetY up and to the left of its rect, so it can extend that
            // far past the hit area.
            canvas.drawBitmap(key.getBitmap(), key.getRect().left - offsetY, key.getRect().top - offsetY, fillPaint);
        }
    }

    private void initKeys() {
        // Runs once, so the key count is fixed by showNumber at the first draw. Each KeyItem gets
        // the label i+1, the index i and the shared bitmap maker.
        if (keys == null) {
            keys = new ArrayList<>();
            Log.i("initBitmap", cellSize + "**" + offsetY);
            for (int i = 0; i < showNumber; i++) {
                String value = String.valueOf(i + 1);
                KeyItem item = new KeyItem(value, i, bitmapMaker);
                keys.add(item);
            }
        }
    }

    public void setOnSelectRectListener(OnKeyboardSelectListener l) {
        listener = l;
    }

    public interface OnKeyboardSelectListener {
        void onNumberSelected(int number);
    }
}
