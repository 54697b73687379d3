/*
 * Drawer layout that takes over window insets on Lollipop and later when fitsSystemWindows is set.
 * The constructor turns on translucent insets and loads the status bar drawable. onApplyInsets
 * records the top inset and hands the insets to each child, either to the child itself or to its
 * margins. onDraw then paints the drawable across that top strip.
 */
package com.evlalia.learn.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import unnamed.InsetsAwareView;
import unnamed.WindowInsetsHelper;

/**
 * 首页抽屉布局：设置了fitsSystemWindows时内容延伸到透明状态栏之下，
 * 窗口insets交给子View（抽屉去掉另一侧），状态栏处画colorPrimaryDark
 */
public class MyDrawerLayout extends DrawerLayout implements InsetsAwareView {
    private Drawable statusBarBackground;
    private int topInset;

    public MyDrawerLayout(Context context) {
        this(context, null);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getFitsSystemWindows()) {
            WindowInsetsHelper.enableTranslucentInsets(this);
            statusBarBackground = WindowInsetsHelper.getPrimaryDarkDrawable(context);
        }
    }

    @Override
    public void onApplyInsets(Object insets, boolean withTranslucentBars) {
        // Without translucent bars the top inset is 0, which later turns the status bar drawing
        // off.
        topInset = withTranslucentBars ? WindowInsetsHelper.getTopInset(insets) : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // 内容不分左右，抽屉按所在一侧
            int gravity = GravityCompat.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity,
                    ViewCompat.getLayoutDirection(this)) & (Gravity.LEFT | Gravity.RIGHT);
            // Children that fit system windows take the insets themselves, and the rest have them
            // applied to their margin layout params.
            if (child.getFitsSystemWindows()) {
                WindowInsetsHelper.applyInsetsToView(child, insets, gravity);
            } else {
                WindowInsetsHelper.applyInsetsToMargins((ViewGroup.MarginLayoutParams) child.getLayoutParams(), insets, gravity);
            }
        }
        // A ViewGroup skips onDraw while willNotDraw is set, so drawing is switched on only when
        // there is a top strip and a drawable to paint there.
        setWillNotDraw(topInset == 0 || statusBarBackground == null);
        // Asks for layout again so the changed insets and margins take effect.
        requestLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (topInset > 0 && statusBarBackground != null) {
            statusBarBackground.setBounds(0, 0, getWidth(), topInset);
            statusBarBackground.draw(canvas);
        }
    }
}
