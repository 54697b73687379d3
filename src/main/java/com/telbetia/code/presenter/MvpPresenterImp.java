package com.telbetia.code.presenter;

import com.telbetia.code.contract.MvpContract;
import com.telbetia.code.exception.MvpNullPointerException;
import com.telbetia.code.ui.activity.MvpActivity;

/**
 * Presenter of view V with model M. Made with its view, it becomes the view's presenter; start()
 * begins its work; destroy() lets go of both, after which getView() and getModel() throw
 * MvpNullPointerException.
 */
public class MvpPresenterImp<V extends MvpContract.BaseMvpView, M extends MvpContract.BaseModel>
        implements MvpContract.BaseMvpPresenter {
    protected String TAG = this.getClass().getSimpleName();
    private V view;
    private M model;

    @SuppressWarnings("unchecked")
    public MvpPresenterImp(V view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Begins the presenter's work; subclasses that load or show something on start override it.
     */
    public void start() {
    }

    public V getView() {
        if (view == null) {
            throw new MvpNullPointerException(TAG + " has no view");
        }
        return view;
    }

    public M getModel() {
        if (model == null) {
            throw new MvpNullPointerException(TAG + " has no model");
        }
        return model;
    }

    public void setModel(M model) {
        this.model = model;
    }

    /**
     * @return the activity that shows the view
     */
    public MvpActivity getContext() {
        return getView().getMvpContext();
    }

    @Override
    public void destroy() {
        if (model != null) {
            model.destroy();
            model = null;
        }
        view = null;
    }
}
