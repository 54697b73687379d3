/*
 * Shows up to four entered digits in fixed slots, each slot pairing an image with a text view
 * inflated from one layout. setClearNumber fills the next free slot by hiding its image and
 * showing the text, while deleteDigit empties the last filled slot. Both keep a string builder in
 * step with the slots and report the new string and its length to an optional listener. digitCount
 * is shared by both and always points at the next free slot, from 0 to 4.
 */
package com.evlalia.learn.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;

/**
 * 数字显示界面
 */
public class ClearNumberView extends LinearLayout {
    private ImageView[] digitImages = new ImageView[4];
    private TextView[] digitTexts = new TextView[4];
    private StringBuilder numberBuilder;
    private int digitCount;
    private ClearNumberChangeListener numberChangeListener;

    public ClearNumberView(Context context) {
        super(context);
        initViews();
    }

    public ClearNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ClearNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        numberBuilder = new StringBuilder();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.clear_number_view, null);
        digitImages[0] = (ImageView) UiTool.findViewById(view, R.id.iv_digit1);
        digitImages[1] = (ImageView) UiTool.findViewById(view, R.id.iv_digit2);
        digitImages[2] = (ImageView) UiTool.findViewById(view, R.id.iv_digit3);
        digitImages[3] = (ImageView) UiTool.findViewById(view, R.id.iv_digit4);
        digitTexts[0] = (TextView) UiTool.findViewById(view, R.id.tv_number1);
        digitTexts[1] = (TextView) UiTool.findViewById(view, R.id.tv_number2);
        digitTexts[2] = (TextView) UiTool.findViewById(view, R.id.tv_number3);
        digitTexts[3] = (TextView) UiTool.findViewById(view, R.id.tv_number4);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setClearNumber(String number) {
        // Once all four slots are full, further input is ignored without any callback; for
        // example, a fifth call leaves the text and the count unchanged.
        if (digitCount != digitImages.length) {
            digitImages[digitCount].setVisibility(INVISIBLE);
            digitTexts[digitCount].setVisibility(VISIBLE);
            digitTexts[digitCount].setText(number);
            // The builder grows with the slots, so for one-character inputs 1, 2 and 3
            // getClearNumber returns 123 and the listener gets length 3.
            numberBuilder.append(number);
            digitCount++;
            if (numberChangeListener != null)
                this.numberChangeListener.onNumberChanged(numberBuilder.toString(), numberBuilder.length());
        }
    }

    public void deleteDigit() {
        // Decrementing first and then clamping means a delete on an empty view leaves the count at
        // 0, touches no views and fires no callback.
        digitCount--;
        if (digitCount == -1) {
            digitCount = 0;
        } else {
            digitImages[digitCount].setVisibility(VISIBLE);
            digitTexts[digitCount].setVisibility(INVISIBLE);
            numberBuilder.delete(numberBuilder.length() - 1, numberBuilder.length());
            if (numberChangeListener != null)
                this.numberChangeListener.onNumberChanged(numberBuilder.toString(), numberBuilder.length());
        }
    }

    public String getClearNumber() {
        return numberBuilder.toString();
    }

    /**
     * 监听用户输入的结果与当前结果所占位数。
     */
    public interface ClearNumberChangeListener {
        /**
         * @param number 用户输入的结果
         * @param length 当前所占位数
         */
        void onNumberChanged(String number, int length);
    }

    /**
     * 设置数字变化的监听。
     *
     * @param numberChangeListener 数字添加或删除时回调的监听
     */
    public void setOnClearNumberChangeListener(ClearNumberChangeListener numberChangeListener) {
        // Passing null stops the callbacks, since both mutators check for null first.
        this.numberChangeListener = numberChangeListener;
    }
}
