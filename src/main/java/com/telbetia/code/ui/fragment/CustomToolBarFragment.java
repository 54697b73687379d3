package com.telbetia.code.ui.fragment;

import android.support.annotation.DrawableRes;
import android.support.annotation.MenuRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.ActionMenuView;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlalia.code.fragment.BaseFragment;
import com.telbetia.code.contract.MvpContract;
import com.telbetia.code.ui.views.ToolBarViewIndependent;
import com.telbetia.code.ui.weight.tool_bar.CustomToolBar;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Fragment whose root holds the developer's view (setDeveloperView()) and a CustomToolBar over
 * it. getUiTopShowMode() places the view: 0 below the bar, 1 below the status bar only, 2 under
 * both. The navigation button goes back (navigationOnClick()).
 */
public abstract class CustomToolBarFragment<T extends MvpContract.BaseMvpPresenter> extends BaseFragment<T>
        implements ToolBarViewIndependent.OnNavigationClickListener {
    /**
     * The tool bar's view.
     */
    protected View toolbar;
    private ToolBarViewIndependent customToolBar;
    private FrameLayout codeRootView;

    @Override
    public Object setLayout() {
        codeRootView = new FrameLayout(getContext());
        customToolBar = CustomToolBar.addToRootView(codeRootView, setDeveloperView(), getBarStyle(),
                getUiTopShowMode(), this);
        toolbar = customToolBar.getAppBarLayout();
        return codeRootView;
    }

    /**
     * @return the screen's own view: a layout resource id or a View
     */
    public abstract Object setDeveloperView();

    /**
     * @return 0 to place the view below the tool bar, 1 below the status bar, 2 under both
     */
    public int getUiTopShowMode() {
        return 0;
    }

    @Override
    public void onNavigationClick() {
        navigationOnClick();
    }

    /**
     * Goes back as the activity does when no fragment takes the back key.
     */
    public void navigationOnClick() {
        ((SupportActivity) getActivity()).onBackPressedSupport();
    }

    protected void setCodeRootViewColor(int color) {
        codeRootView.setBackgroundColor(color);
    }

    protected void setCodeRootViewRes(@DrawableRes int resId) {
        codeRootView.setBackgroundResource(resId);
    }

    public void setToolBarTitle(String title) {
        customToolBar.setToolBarTitle(title);
    }

    public void setToolBarTitle(@StringRes int titleRes) {
        customToolBar.setToolBarTitle(titleRes);
    }

    public TextView getTitleView() {
        return customToolBar.getTitleView();
    }

    public void setNavigationIcon(@DrawableRes int iconRes) {
        customToolBar.setNavigationIcon(iconRes);
    }

    public void showNavigation() {
        customToolBar.showNavigation();
    }

    public void showNavigation(boolean show) {
        customToolBar.showNavigation(show);
    }

    public void setToolBarElevation(float elevation) {
        customToolBar.setToolBarElevation(elevation);
    }

    public void setToolBarBackgroundColor(int color) {
        customToolBar.setToolBarBackgroundColor(color);
    }

    public void setMenuView(@MenuRes int menuRes) {
        customToolBar.setMenuView(menuRes);
    }

    public void showMenuView(boolean show) {
        customToolBar.showMenuView(show);
    }

    public Menu getMenu() {
        return customToolBar.getMenu();
    }

    public void setOnMenuItemClickListener(ActionMenuView.OnMenuItemClickListener listener) {
        customToolBar.setOnMenuItemClickListener(listener);
    }
}
