package com.evlalia.code.presenter;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.model.BaseModel;

/**
 * Presenter that owns a model; the constructor never sets mModel, so subclasses assign it.
 */
public class ModelPresenter<T extends BaseModel> extends BasePresenter {
    protected T mModel;

    public ModelPresenter(BaseActivity context) {
        super(context);
    }

    @Override
    public void destroy() {
        // mModel may still be null if the subclass never assigned one.
        if (mModel != null) {
            mModel.destroy();
        }
        super.destroy();
    }
}
