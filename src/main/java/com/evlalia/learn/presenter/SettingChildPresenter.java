/*
 * Shows and saves one setting, keyed by a type string, for a settings screen. initData pushes the
 * stored value from the model to the view. saveSetting sends a new status through the model and
 * shows a loading dialog while the call runs. The view is updated only after the model reports
 * back.
 */
package com.evlalia.learn.presenter;

import android.util.Log;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.MVPresenter;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.SettingChildModel;
import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.callback.OnStringListener;
import com.evlalia.learn.ui.view.SettingView;

public class SettingChildPresenter extends MVPresenter<SettingChildModel, SettingView> {

    public SettingChildPresenter(BaseActivity context, SettingView settingView) {
        super(context, settingView);

        mModel = new SettingChildModel();
    }

    public void initData(String type) {

        // Passes the model's current value for this type, so the view opens in the stored state.
        mView.setState(mModel.getSettingByType(type), type);

    }

    public void saveSetting(final int status, final String type) {

        LoadingDialogUtil.showLoadingDialog(mContext, R.string.label_is_set);

        mModel.saveSetting(status, type, new OnStringListener() {
            @Override
            public void onSucceed(String data) {
                LoadingDialogUtil.stopLoadingDialog();

                // The view changes only after the save succeeds, so a failed save leaves the old
                // state on screen.
                mView.setState(status, type);

                Log.i(TAG, type + " " + status);

            }

            @Override
            public void onError(String errorCode, String errorMessage) {


                // An error code that isNullMsg accepts is treated as a success, so the dialog is
                // closed and the view updated through onSucceed.
                if (CallbackConstant.isNullMsg(errorCode)) {
                    onSucceed(errorMessage);
                } else {
                    LoadingDialogUtil.stopLoadingDialog();

                    MyToast.getInstance().Short(R.string.label_setup_failed).show();

                    Log.i(TAG, errorCode + " " + errorMessage);
                }

            }
        });
    }


}
