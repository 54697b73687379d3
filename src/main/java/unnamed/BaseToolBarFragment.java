/*
 * Common toolbar setup for these screens: a flat, transparent toolbar with a back icon and a fixed
 * title colour, and no status bar embellishment view. Activity results are passed on to the
 * presenter, and the bar style is 1.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.view.View;

import com.telbetia.code.exception.MvpUninitializedException;
import com.telbetia.code.ui.fragment.CustomToolBarFragment;
import com.evlalia.R;

public abstract class BaseToolBarFragment<P extends BasePresenter> extends CustomToolBarFragment<P> {

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View finalView) {
        setToolBarElevation(0);
        setToolBarBackgroundColor(Color.TRANSPARENT);
        setNavigationIcon(R.mipmap.ic_back);
        getTitleView().setTextColor(getResources().getColor(R.color.textColor));
        showNavigation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen without a presenter throws here; the result is then dropped instead of crashing
        // the screen.
        try {
            getPresenter().onActivityResult(requestCode, resultCode, data);
        } catch (MvpUninitializedException ignore) {
            // Presenter 未初始化时忽略
        }
    }

    /**
     * 设置根布局背景色
     *
     * @param rootViewColor
     */
    protected void setRootViewColor(@ColorInt int rootViewColor) {
        setCodeRootViewColor(rootViewColor);
    }

    @Override
    public void initViewBefore() {
        super.initViewBefore();
        setShowStatusBarEmbellishView(false);
    }

    @Override
    protected int getBarStyle() {
        // Assigned before calling super, so the superclass method sees style 1 whatever was set
        // before.
        barStyle = 1;
        return super.getBarStyle();
    }
}
