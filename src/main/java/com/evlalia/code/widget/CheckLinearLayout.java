/*
 * A layout that acts like one option in a group: a click checks it but never unchecks it, and its
 * background follows the state via checkedBg and unCheckBg. It becomes unchecked only through
 * setCheck(false) called from elsewhere, e.g. on the other options from inside the listener.
 */
package com.evlalia.code.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evlalia.R;

public class CheckLinearLayout extends LinearLayout implements View.OnClickListener, CheckView {
    private int checkedRes;//已选择的背景
    private int unCheckRes;//未选择的背景
    private boolean check;//是否已经选中
    private OnCheckListener onCheckListener;	// 按钮点击事件

    public CheckLinearLayout(Context context) {
        this(context, null);
    }

    public CheckLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckLinearLayout, defStyle, 0);
        checkedRes = typedArray.getResourceId(R.styleable.CheckLinearLayout_checkedBg, 0);
        unCheckRes = typedArray.getResourceId(R.styleable.CheckLinearLayout_unCheckBg, 0);
        check = typedArray.getBoolean(R.styleable.CheckLinearLayout_check, false);
        typedArray.recycle();
        setCheck(check);
        setOnClickListener(this);
    }

    @Override
    public void setCheck(boolean check) {
        this.check = check;
        // A background id of 0, meaning the attribute was not given, leaves the current background
        // as it is. setCheck never calls the listener.
        if (check && checkedRes != 0) {
            setBackgroundResource(checkedRes);
        }
        if (!check && unCheckRes != 0) {
            setBackgroundResource(unCheckRes);
        }
    }

    @Override
    public boolean isCheck() {
        return check;
    }

    @Override
    public CheckView setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before setCheck(true), so isCheck still returns false while it runs. A
        // click on an already checked layout does nothing.
        if (!check) {
        	if (onCheckListener != null) {
        		onCheckListener.onCheck(v, this);
        	}
            setCheck(true);
        }
    }
}
