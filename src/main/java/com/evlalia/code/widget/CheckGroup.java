/*
 * Finds the CheckView descendants of each view added to it and registers itself as their listener;
 * when one reports a check, the others are unchecked and then the group's listener is told. The
 * changing flag guards the unchecking loop against re-entry.
 */
package com.evlalia.code.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选组：布局中包含的CheckView（可嵌套在子布局里）同时只有一个被选中，
 * 选中一项时取消其它项并通知OnCheckedChangeListener
 */
public class CheckGroup extends LinearLayout implements CheckView.OnCheckListener {
    private final List<CheckView> checkViews = new ArrayList<>();
    private OnCheckedChangeListener onCheckedChangeListener;
    private boolean changing;//正在取消其它项，忽略它们的回调

    public interface OnCheckedChangeListener {
        /**
         * @param itemView      被选中的View
         * @param itemSelectView 同一个View的CheckView
         */
        void OnChecked(CheckGroup parent, View itemView, CheckView itemSelectView);
    }

    public CheckGroup(Context context) {
        super(context);
    }

    public CheckGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 布局加载和代码添加都经过这里，加入的View连同它已有的子View一起登记
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        collectCheckViews(child);
    }

    private void collectCheckViews(View view) {
        if (view instanceof CheckView) {
            // setOnCheckListener returns the CheckView itself, so it is registered and listed in
            // one step; recursion stops here, so CheckViews inside a CheckView are not found.
            checkViews.add(((CheckView) view).setOnCheckListener(this));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Only children present when the view is added are walked; views added later to a
            // nested group are not registered.
            for (int i = 0; i < group.getChildCount(); i++) {
                collectCheckViews(group.getChildAt(i));
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public void onCheck(View v, CheckView checkView) {
        if (changing) {
            return;
        }
        // If setCheck(false) calls back into onCheck, the flag makes those calls return at once,
        // so the listener hears only the chosen item.
        changing = true;
        for (CheckView item : checkViews) {
            if (item != checkView && item.isCheck()) {
                item.setCheck(false);
            }
        }
        changing = false;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.OnChecked(this, v, checkView);
        }
    }
}
