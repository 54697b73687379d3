package com.evlalia.code.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalia.code.presenter.BasePresenter;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base fragment that builds its view from setLayout() and ties the presenter to the view's
 * lifetime.
 */
public abstract class BaseFragment<T extends BasePresenter> extends SupportFragment {
    protected String TAG = this.getClass().getSimpleName();
    protected T mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;
        Object view = setLayout();
        if (view instanceof Integer) {
            // Uses the container for LayoutParams without attaching, since the fragment manager
            // attaches the returned view.
            rootView = inflater.inflate((Integer) view, container, false);
        } else if (view instanceof View) {
            rootView = (View) view;
        } else {
            throw new ClassCastException("setLayout() type must be int or View");
        }
        initViewBefore();
        // rootView is passed in because getView() stays null until onCreateView returns.
        onBindView(savedInstanceState, rootView);
        initViewLater();
        return rootView;
    }

    public void initViewBefore() {
    }

    public abstract void onBindView(@Nullable Bundle savedInstanceState, View rootView);

    public void initViewLater() {
    }

    public abstract Object setLayout();

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Log.i(TAG, "消失");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Log.i(TAG, "出现");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view, so onBindView must recreate it if the view is
        // built again.
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }
}
