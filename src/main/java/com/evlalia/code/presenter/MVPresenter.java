package com.evlalia.code.presenter;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.model.BaseModel;
import com.evlalia.code.view.BaseView;

/**
 * Presenter with both a model and a view. destroy runs ModelPresenter's teardown, which destroys
 * the model, stops the dialog and clears the context, and then drops the view.
 */
public class MVPresenter<T extends BaseModel,V extends BaseView> extends ModelPresenter<T>
{
    protected V mView;
    public MVPresenter(BaseActivity context,V view) {
        super(context);
        mView = view;
    }

    @Override
    public void destroy() {
        super.destroy();
        mView = null;
    }
}
