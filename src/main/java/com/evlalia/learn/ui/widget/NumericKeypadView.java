/*
 * Builds a 4-by-3 keypad in code from KEYS and reports taps to the listener. Each clickable key
 * uses this view as its click listener. onClick calls onDeleteClick for the key with id
 * action_delete and passes any other key's text to onNumberInput. Rows and keys are laid out with
 * zero size and weight 1, so they share the keypad's height and width equally.
 */
package com.evlalia.learn.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalia.learn.R;

/**
 * 数字键盘：1-9、0 与删除键，按键通过 {@link OnNumericKeypadListener} 通知
 */
public class NumericKeypadView extends LinearLayout implements View.OnClickListener {

    /**
     * Key labels in row-major order: an empty string leaves a blank cell with no click listener,
     * and null marks the delete key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", null};

    private OnNumericKeypadListener keypadListener;

    public NumericKeypadView(Context context) {
        this(context, null);
    }

    public NumericKeypadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 4 行 3 列，最后一行为空位、0 与删除
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 3; column++) {
                // For example, row 3, column 1 gives index 10, the "0" key.
                String key = KEYS[row * 3 + column];
                TextView keyView = new TextView(context);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextSize(24);
                // Null is checked before isEmpty(), which would throw on it.
                if (key == null) {
                    keyView.setText(R.string.menu_delete);
                    keyView.setTextSize(16);
                    keyView.setId(R.id.action_delete);
                    keyView.setOnClickListener(this);
                } else if (!key.isEmpty()) {
                    keyView.setText(key);
                    keyView.setOnClickListener(this);
                }
                line.addView(keyView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public void setOnNumericKeypadListener(OnNumericKeypadListener keypadListener) {
        this.keypadListener = keypadListener;
    }

    @Override
    public void onClick(View v) {
        // Taps before a listener is set are dropped.
        if (keypadListener == null) {
            return;
        }
        if (v.getId() == R.id.action_delete) {
            keypadListener.onDeleteClick();
        } else {
            // Only digit keys reach this branch, so the text is one of "0" to "9".
            keypadListener.onNumberInput(((TextView) v).getText().toString());
        }
    }

    /**
     * 数字输入与删除的回调
     */
    public interface OnNumericKeypadListener {
        void onNumberInput(String string);

        void onDeleteClick();
    }
}
