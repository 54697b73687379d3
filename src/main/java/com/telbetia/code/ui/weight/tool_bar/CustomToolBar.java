/*
 * Builds the tool bar view from a layout, colours it by bar style, and exposes its title,
 * navigation button and menu through ToolBarViewIndependent. addToRootView is the usual entry
 * point. It resolves the developer's view, creates the bar, sets the view's top margin by the show
 * mode and stacks both in a FrameLayout. Clicks on the navigation button arrive at onClick and go
 * on to the one listener set, if there is one.
 */
package com.telbetia.code.ui.weight.tool_bar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.widget.ActionMenuView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evlalia.R;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.telbetia.code.ui.views.ToolBarViewIndependent;

/**
 * The tool bar of the base screens, inflated from tool_bar_custom. Bar style 0 gives a bar in the
 * primary colour with a white title, other styles a white bar with a dark title.
 */
public class CustomToolBar implements ToolBarViewIndependent, View.OnClickListener {
    private final Context context;
    private final View appBarLayout;
    private final TextView titleView;
    private final ImageButton navigationButton;
    private final ActionMenuView menuView;
    /**
     * Single receiver of navigation clicks; it stays null until setOnNavigationClickListener is
     * called.
     */
    private OnNavigationClickListener onNavigationClickListener;

    private CustomToolBar(Context context, int barStyle) {
        this.context = context;
        // Inflated with no parent, so the layout root's own layout params are dropped;
        // addToRootView gives the bar its width and height when it adds it.
        appBarLayout = LayoutInflater.from(context).inflate(R.layout.tool_bar_custom, null);
        titleView = UiTool.findViewById(appBarLayout, R.id.tv_tool_bar_title);
        navigationButton = UiTool.findViewById(appBarLayout, R.id.ib_tool_bar_navigation);
        menuView = UiTool.findViewById(appBarLayout, R.id.amv_tool_bar_menu);
        // The bar itself is the click listener, so onClick can forward to whichever listener is
        // set later.
        navigationButton.setOnClickListener(this);
        if (barStyle == 0) {
            appBarLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            titleView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        } else {
            appBarLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
            titleView.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        }
        // Every new bar starts with its navigation button and menu gone; callers must show them
        // explicitly.
        showNavigation(false);
        showMenuView(false);
    }

    public static ToolBarViewIndependent getCustomToolBar(Context context, int barStyle) {
        return new CustomToolBar(context, barStyle);
    }

    /**
     * Fills the root of a CustomToolBarActivity or CustomToolBarFragment: the developer's view and
     * a tool bar over it, whose navigation button calls listener.
     *
     * @param developerView  a layout resource id or a View
     * @param uiTopShowMode  0 places the view below the tool bar, 1 below the status bar, 2 under both
     * @return the tool bar
     */
    public static ToolBarViewIndependent addToRootView(FrameLayout rootView, Object developerView, int barStyle,
            int uiTopShowMode, OnNavigationClickListener listener) {
        Context context = rootView.getContext();
        View view;
        // An int returned as Object arrives boxed, which is why the check is against Integer.
        if (developerView instanceof Integer) {
            // Inflated against rootView only to get matching layout params; the view is attached
            // below with its own params.
            view = LayoutInflater.from(context).inflate((Integer) developerView, rootView, false);
        } else if (developerView instanceof View) {
            view = (View) developerView;
        } else {
            throw new ClassCastException("setDeveloperView() type must be int or View");
        }
        ToolBarViewIndependent toolBar = getCustomToolBar(context, barStyle);
        toolBar.setOnNavigationClickListener(listener);
        // Drawn under the status bar: the bar makes room for it.
        int statusBarHeight = 0;
        // Only non-zero styles pad the bar by the status bar height, so only they count it in the
        // margin; style 0 leaves statusBarHeight at 0.
        if (barStyle != 0) {
            toolBar.setAppBarPaddingTopAdaptive();
            statusBarHeight = DimenUtil.getStatusBarHeight(context);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Example: style 1, status bar 24 px, tool bar 56 px. Mode 0 gives a top margin of 80 and
        // mode 1 gives 24. Mode 2 or any other value gives 0, so the view starts under the bar.
        switch (uiTopShowMode) {
            case 0:
                params.topMargin = statusBarHeight + DimenUtil.getToolBarHeight(context);
                break;
            case 1:
                params.topMargin = statusBarHeight;
                break;
            default:
                break;
        }
        // The view is added before the bar, and in a FrameLayout later children draw on top, so
        // the bar covers the view wherever they overlap.
        rootView.addView(view, params);
        rootView.addView(toolBar.getAppBarLayout(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return toolBar;
    }

    @Override
    public View getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public void setAppBarPaddingTopAdaptive() {
        appBarLayout.setPadding(0, DimenUtil.getStatusBarHeight(context), 0, 0);
    }

    @Override
    public void setToolBarTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setToolBarTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void setNavigationIcon(int iconRes) {
        navigationButton.setImageResource(iconRes);
    }

    @Override
    public void showNavigation() {
        showNavigation(true);
    }

    @Override
    public void showNavigation(boolean show) {
        // GONE rather than INVISIBLE, so a hidden button takes no room in the bar.
        navigationButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnNavigationClickListener(OnNavigationClickListener listener) {
        onNavigationClickListener = listener;
    }

    @Override
    public void setToolBarElevation(float elevation) {
        ViewCompat.setElevation(appBarLayout, elevation);
    }

    @Override
    public void setToolBarBackgroundColor(int color) {
        appBarLayout.setBackgroundColor(color);
    }

    @Override
    public void setMenuView(int menuRes) {
        // Clearing first makes repeated calls replace the items rather than add to them.
        Menu menu = menuView.getMenu();
        menu.clear();
        new SupportMenuInflater(context).inflate(menuRes, menu);
    }

    @Override
    public void showMenuView(boolean show) {
        menuView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public Menu getMenu() {
        return menuView.getMenu();
    }

    @Override
    public void setOnMenuItemClickListener(ActionMenuView.OnMenuItemClickListener listener) {
        menuView.setOnMenuItemClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Clicks that come before a listener is set are ignored.
        if (onNavigationClickListener != null) {
            onNavigationClickListener.onNavigationClick();
        }
    }
}
