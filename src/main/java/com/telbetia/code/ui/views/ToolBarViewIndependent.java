package com.telbetia.code.ui.views;

import android.support.annotation.DrawableRes;
import android.support.annotation.MenuRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.ActionMenuView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

/**
 * A tool bar that lives apart from any screen: the screen adds getAppBarLayout() where it wants
 * it. It has a navigation button, a title and a menu.
 */
public interface ToolBarViewIndependent {

    /**
     * @return the view to add to a layout
     */
    View getAppBarLayout();

    /**
     * Pads the bar by the status bar height, for screens drawn under the status bar.
     */
    void setAppBarPaddingTopAdaptive();

    void setToolBarTitle(String title);

    void setToolBarTitle(@StringRes int titleRes);

    TextView getTitleView();

    void setNavigationIcon(@DrawableRes int iconRes);

    void showNavigation();

    void showNavigation(boolean show);

    void setOnNavigationClickListener(OnNavigationClickListener listener);

    void setToolBarElevation(float elevation);

    void setToolBarBackgroundColor(int color);

    /**
     * Replaces the menu with the items of menuRes (hidden until showMenuView(true)).
     */
    void setMenuView(@MenuRes int menuRes);

    void showMenuView(boolean show);

    Menu getMenu();

    void setOnMenuItemClickListener(ActionMenuView.OnMenuItemClickListener listener);

    interface OnNavigationClickListener {
        void onNavigationClick();
    }
}
