package com.evlalia.code.presenter;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.telbetia.code.contract.MvpContract;

/**
 * Holds the activity a presenter works for. destroy stops the loading dialog and clears mContext,
 * so the context is null afterwards; subclasses call super.destroy() from their own destroy.
 */
public class BasePresenter implements MvpContract.BaseMvpPresenter {
    public final String TAG = this.getClass().getSimpleName();
    protected BaseActivity mContext;

    public BasePresenter(BaseActivity context) {
        mContext = context;
    }

    public void destroy() {
        LoadingDialogUtil.stopLoadingDialog();
        mContext = null;
    }
}
