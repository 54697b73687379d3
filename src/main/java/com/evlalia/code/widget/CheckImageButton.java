/*
 * An image button that flips between the images from the checkedBg and unCheckBg attributes on
 * each click, holding its own checked state. Clicks go to setCheck, which swaps the image and then
 * calls the listener. The listener therefore runs on clicks and on direct setCheck calls alike.
 */
package com.evlalia.code.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.evlalia.R;

public class CheckImageButton extends ImageButton implements View.OnClickListener, CheckView {
    private int checkedRes;//已选择的背景
    private int unCheckRes;//未选择的背景
    private boolean check;//是否已经选中
    private OnCheckListener onCheckListener;	// 按钮点击事件

    public CheckImageButton(Context context) {
        this(context, null);
    }

    public CheckImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Missing image attributes read as 0, and the start state defaults to unchecked. The image
        // is set directly here rather than through setCheck, so construction calls no listener.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckImageButton, defStyle, 0);
        checkedRes = typedArray.getResourceId(R.styleable.CheckImageButton_checkedBg, 0);
        unCheckRes = typedArray.getResourceId(R.styleable.CheckImageButton_unCheckBg, 0);
        check = typedArray.getBoolean(R.styleable.CheckImageButton_check, false);
        typedArray.recycle();
        setImageResource(check ? checkedRes : unCheckRes);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setCheck(!check);
        Log.i("CheckImageButton", check + "**");
    }

    @Override
    public void setCheck(boolean check) {
        this.check = check;
        setImageResource(this.check ? checkedRes : unCheckRes);
	    // The listener gets this button as both arguments and sees the new state through isCheck.
	    if (onCheckListener != null) {
		    onCheckListener.onCheck(this, this);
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
}
