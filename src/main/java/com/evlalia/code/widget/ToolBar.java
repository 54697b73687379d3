/*
 * A custom bar that inflates tool_bar_view into itself and exposes a left image button, a title
 * and a single right-hand slot. Construction reads the autoPadding attribute, which decides
 * whether top padding equal to the status bar height is added so the bar's background can reach
 * under the status bar. All three constructors end in init, so the child views are looked up
 * before any setter can be called. Left-button clicks go through the bar itself to one optional
 * OnToolBarLeftClickListener.
 */
package com.evlalia.code.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evlalia.R;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;

public class ToolBar extends LinearLayoutCompat implements View.OnClickListener {

    /**
     * Defaults to true and keeps that value when the view is built without XML attributes or the
     * attribute is absent.
     */
    private boolean autoPadding = true;
    private AppCompatImageButton iv_btn_left;
    private AppCompatTextView tv_title;
    private LinearLayoutCompat ll_right;
    private OnToolBarLeftClickListener onToolBarLeftClickListener;

    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Passes null attrs down the chain, so init skips attribute reading and autoPadding stays
     * true.
     */
    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolBar);
            autoPadding = typedArray.getBoolean(R.styleable.ToolBar_autoPadding, true);
            typedArray.recycle();
        }
        setViewNormalShow(autoPadding);
        // Runs after the super constructor has applied any android:id from XML, so every ToolBar
        // ends up with this same fixed id.
        setId(R.id.my_tool_bar);
        // A null root means the inflated layout's own root layout params are not applied; the next
        // line supplies MATCH_PARENT width and WRAP_CONTENT height instead.
        @SuppressLint("InflateParams") View toolView = LayoutInflater.from(context).inflate(R.layout.tool_bar_view, null);
        addView(toolView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // These lookups search this bar after addView, so the ids must exist in tool_bar_view or
        // the later setters will fail on null fields.
        tv_title = UiTool.findViewById(this, R.id.tv_title);
        iv_btn_left = UiTool.findViewById(this, R.id.iv_btn_left);
        iv_btn_left.setOnClickListener(this);
        ll_right = UiTool.findViewById(this, R.id.ll_right);
    }

    /**
     * 设置ToolBar位置
     *
     * @param isNormalShow true : 布局到状态栏&透明化状态栏 false : 背景不填充到状态栏
     */
    private void setViewNormalShow(boolean isNormalShow) {
        if (isNormalShow) {
            // On versions below KitKat nothing is changed here, so the bar keeps whatever padding
            // it already had.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setPadding(0, DimenUtil.getStatusBarHeight(getContext()), 0, 0);
            }
        } else {
            // Clears all four sides, which also drops any padding set in XML; the KitKat branch
            // above likewise forces left, right and bottom to 0.
            setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 显示左边的按钮
     *
     * @param showOrGone true -> 显示 false -> 不显示
     */
    public final void showLeftImageBtn(boolean showOrGone) {
        // False gives INVISIBLE rather than GONE, so the button keeps its space and the title does
        // not shift.
        iv_btn_left.setVisibility(showOrGone ? VISIBLE : INVISIBLE);
    }

    /**
     * 设置ToolBar 左边的icon
     *
     * @param iconRes 图标id
     */
    public final void setLeftIcon(@DrawableRes int iconRes) {
        iv_btn_left.setImageResource(iconRes);
    }

    /**
     * 设置右边的view控件
     *
     * @param rightView 要添加的view控件
     */
    public final void  setRightView(View rightView) {
        // Only one right view is kept at a time; passing a view that already has a parent makes
        // addView throw.
        ll_right.removeAllViews();
        ll_right.addView(rightView,new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置ToolBar 标题
     *
     * @param titleRes 标题id
     */
    public final void setTitle(int titleRes) {
        // 0 is never a valid resource id, so it is used to hide the title instead of showing text.
        if (titleRes != 0) {
            tv_title.setText(titleRes);
            tv_title.setVisibility(VISIBLE);
        } else {
            tv_title.setVisibility(GONE);
        }
    }

    /**
     * 设置ToolBar 标题
     *
     * @param title 标题文字
     */
    public final void setTitle(String title) {
        // Null or empty text hides the title view rather than showing a blank one.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(VISIBLE);
        } else {
            tv_title.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored when no listener has been set.
        if (onToolBarLeftClickListener != null)
            onToolBarLeftClickListener.OnToolBarLeftClick();
    }

    /**
     * Replaces any earlier listener; null stops click callbacks.
     */
    public final void setOnToolBarLeftClickListener(OnToolBarLeftClickListener onToolBarLeftClickListener) {
        this.onToolBarLeftClickListener = onToolBarLeftClickListener;
    }

    /**
     * ToolBar 左边的监听
     */
    public
    interface OnToolBarLeftClickListener {
        /**
         * 返回键被点击回调
         */
        void OnToolBarLeftClick();
    }

}
