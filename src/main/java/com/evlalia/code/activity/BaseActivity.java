package com.evlalia.code.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evlalia.code.app.ActivityUtil;
import com.evlalia.code.presenter.BasePresenter;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base activity that builds the content from setLayout() and owns the presenter until destroy.
 */
public abstract class BaseActivity<T extends BasePresenter> extends SupportActivity {
    protected String TAG = this.getClass().getSimpleName();
    protected T mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Runs after the content is set, so hooks can find views.
        initViewBefore();
        onBindView(savedInstanceState);
        initViewLater();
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
