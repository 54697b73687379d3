package com.evlalia.code.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.evlalia.code.app.ActivityUtil;
import com.evlalia.code.utils.DimenUtil;
import com.telbetia.code.contract.MvpContract;
import com.telbetia.code.exception.MvpUninitializedException;
import com.telbetia.code.ui.activity.MvpActivity;

/**
 * Base activity that builds the content from setLayout() and owns the presenter until destroy.
 * The presenter is made in initPresenter(), after onBindView and before initViewLater.
 */
public abstract class BaseActivity<T extends MvpContract.BaseMvpPresenter> extends MvpActivity
        implements MvpContract.BaseMvpView<T> {
    protected String TAG = this.getClass().getSimpleName();
    protected T mPresenter;
    /**
     * 0 leaves the status bar to the theme; any other style lays the content under a transparent
     * status bar, 1 with dark icons.
     */
    private int barStyle;
    private boolean showStatusBarEmbellishView = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBarStyle();
        // setLayout() must return a layout resource id or a View. Anything else, including null,
        // throws.
        Object view = setLayout();
        if (view instanceof Integer) {
            setContentView((Integer) view);
        } else if (view instanceof View) {
            setContentView((View) view);
        } else {
            throw new ClassCastException("setLayout() type must be int or View");
        }
        applyStatusBarEmbellish();
        // Runs after the content is set, so hooks can find views.
        initViewBefore();
        onBindView(savedInstanceState);
        initPresenter();
        initViewLater();
    }

    /**
     * Hook for setBarStyle(int); runs before the content is set.
     */
    protected void initBarStyle() {
    }

    protected void setBarStyle(int barStyle) {
        this.barStyle = barStyle;
        if (barStyle != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (barStyle == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    protected int getBarStyle() {
        return barStyle;
    }

    /**
     * Whether the content is kept out from under a transparent status bar (the default); screens
     * that lay their own views out under it pass false.
     */
    protected void setShowStatusBarEmbellishView(boolean show) {
        showStatusBarEmbellishView = show;
        applyStatusBarEmbellish();
    }

    private void applyStatusBarEmbellish() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content != null) {
            int top = barStyle != 0 && showStatusBarEmbellishView ? DimenUtil.getStatusBarHeight(this) : 0;
            content.setPadding(0, top, 0, 0);
        }
    }

    /**
     * Makes the presenter: a presenter made here with this view becomes its presenter.
     */
    protected void initPresenter() {
    }

    @Override
    public void setPresenter(T presenter) {
        mPresenter = presenter;
    }

    /**
     * @throws MvpUninitializedException if no presenter was made for this activity
     */
    public T getPresenter() {
        if (mPresenter == null) {
            throw new MvpUninitializedException(TAG + " has no presenter");
        }
        return mPresenter;
    }

    @Override
    public MvpActivity getMvpContext() {
        return this;
    }

    /**
     * Called by a fragment of this activity when it attaches, with its class name, so the activity
     * can hand it its Functions.
     */
    public void setFunctionsForFragment(String name) {
    }

    public void initViewBefore() {
    }

    public abstract void onBindView(@Nullable Bundle savedInstanceState);

    public void initViewLater() {
    }

    public abstract Object setLayout();

    @Override
    protected void onPause() {
        super.onPause();
        // Lets ActivityUtil track whether some activity is in the foreground.
        ActivityUtil.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtil.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after super.onDestroy and clears it, so it is destroyed only
        // once.
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }
}
