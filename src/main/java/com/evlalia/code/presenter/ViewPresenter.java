package com.evlalia.code.presenter;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.view.BaseView;

/**
 * Presenter that holds a view; destroy runs BasePresenter's teardown, then drops the view
 * reference.
 */
public class ViewPresenter<V extends BaseView> extends BasePresenter {
    protected V mView;

    public ViewPresenter(BaseActivity context, V view) {
        super(context);
        mView = view;
    }

    @Override
    public void destroy() {
        super.destroy();
        mView = null;
    }
}
