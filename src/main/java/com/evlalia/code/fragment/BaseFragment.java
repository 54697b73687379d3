package com.evlalia.code.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.DimenUtil;
import com.telbetia.code.contract.MvpContract;
import com.telbetia.code.exception.MvpUninitializedException;
import com.telbetia.code.ui.activity.MvpActivity;
import com.telbetia.code.ui.views.Functions;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base fragment that builds its view from setLayout() and ties the presenter to the view's
 * lifetime. The presenter is made in initPresenter(), after onBindView and before initViewLater.
 */
public abstract class BaseFragment<T extends MvpContract.BaseMvpPresenter> extends SupportFragment
        implements MvpContract.BaseMvpView<T> {
    protected String TAG = this.getClass().getSimpleName();
    protected T mPresenter;
    /**
     * Functions the host activity handed over in setFunctionsForFragment.
     */
    protected Functions mFunctions;
    /**
     * Style of the host's status bar: 0 leaves it to the theme, others lay the content under it.
     */
    protected int barStyle;
    private boolean showStatusBarEmbellishView = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setFunctionsForFragment(getClass().getName());
        }
    }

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
        initPresenter();
        initViewLater();
        if (getBarStyle() != 0 && showStatusBarEmbellishView) {
            rootView.setPadding(rootView.getPaddingLeft(),
                    rootView.getPaddingTop() + DimenUtil.getStatusBarHeight(getContext()),
                    rootView.getPaddingRight(), rootView.getPaddingBottom());
        }
        return rootView;
    }

    protected int getBarStyle() {
        return barStyle;
    }

    /**
     * Whether the view is kept out from under a transparent status bar (the default); fragments
     * that lay their own views out under it pass false.
     */
    protected void setShowStatusBarEmbellishView(boolean show) {
        showStatusBarEmbellishView = show;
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
     * @throws MvpUninitializedException if no presenter was made for this fragment
     */
    public T getPresenter() {
        if (mPresenter == null) {
            throw new MvpUninitializedException(TAG + " has no presenter");
        }
        return mPresenter;
    }

    /**
     * @return the host activity
     */
    @Override
    public MvpActivity getMvpContext() {
        return (MvpActivity) getActivity();
    }

    public void setFunctions(Functions functions) {
        mFunctions = functions;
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
        if (!firstShown) {
            firstShown = true;
            firstShow();
        }
    }

    private boolean firstShown;

    /**
     * Runs once, the first time the fragment is shown, before the rest of onSupportVisible.
     */
    protected void firstShow() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view; initPresenter makes a new one if the view is
        // built again.
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }
}
