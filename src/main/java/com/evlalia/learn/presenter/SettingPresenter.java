/*
 * Handles the settings-screen actions: checking for updates, logging out and clearing cached
 * messages. Each action shows the shared loading dialog first. The dialog is closed in the
 * action's callback or once its local work ends. Logging out and clearing the cache both empty the
 * user message and system message tables, and logout then replaces the current activity with the
 * login screen. The presenter is itself the listener for the update check, so its onSucceed and
 * onError belong to that call.
 */
package com.evlalia.learn.presenter;

import android.content.Intent;
import android.os.Handler;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.ModelPresenter;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.model.SettingModel;
import com.evlalia.learn.model.callback.OnResultsListener;
import com.evlalia.learn.model.callback.OnUpDateListener;
import com.evlalia.learn.model.po.UpDate;
import com.evlalia.learn.ui.activity.LoginActivity;

public class SettingPresenter extends ModelPresenter<SettingModel> implements OnUpDateListener {

    public SettingPresenter(BaseActivity context) {
        super(context);
        mModel = new SettingModel();
    }


    public void checkUpDate() {

        LoadingDialogUtil.showLoadingDialog(mContext, R.string.label_checking_for_updates);

        mModel.checkUpDate(this);

    }


    public void outLogin() {
        LoadingDialogUtil.showLoadingDialog(mContext, R.string.label_exit_the_current_account);

        // Both outcomes lead to the login screen, so a failed server logout still clears local
        // data and leaves the settings screen.
        mModel.outLogin(new OnResultsListener<Object>() {
            @Override
            public void onSucceed(Object data) {
                showLoginView();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showLoginView();
            }
        });
    }

    /**
     * Empties the local message tables and closes the dialog before starting LoginActivity. The
     * current activity is then finished, so going back does not return to it.
     */
    private void showLoginView(){
        LearnDaoManager.getInstance().getUserMessageDao().deleteAll();
        LearnDaoManager.getInstance().getSystemMessageDao().deleteAll();

        LoadingDialogUtil.stopLoadingDialog();

        mContext.startActivity(new Intent(mContext, LoginActivity.class));
        mContext.finish();
    }


    public void clearCache() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(mContext);
        builder.setMsg(R.string.label_clear_cache);

        builder.setNegativeButton(R.string.btn_clear, null);
        // Only the positive button clears anything; the negative button is given no listener.
        builder.setPositiveButton(R.string.btn_ok, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(int btnCode, MyAlertDialog myAlertDialog) {
                myAlertDialog.dismiss();

                LoadingDialogUtil.showLoadingDialog(mContext, R.string.label_loading_clear_cache);

                LearnDaoManager.getInstance().getUserMessageDao().deleteAll();
                LearnDaoManager.getInstance().getSystemMessageDao().deleteAll();

                // Both deleteAll calls have already run on the current thread; the delay only
                // keeps the loading dialog up for 840 ms before the success toast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtil.stopLoadingDialog();
                        MyToast.getInstance().Short(R.string.label_clear_cache_succeed).show();
                    }
                }, 840);

            }
        });

        builder.onCreate().show();
    }


    /**
     * A successful update check only closes the loading dialog.
     */
    @Override
    public void onSucceed(UpDate data) {

        LoadingDialogUtil.stopLoadingDialog();

    }

    /**
     * Any error from the update check is reported with the no-new-version toast.
     */
    @Override
    public void onError(String errorCode, String errorMessage) {

        LoadingDialogUtil.stopLoadingDialog();

        MyToast.getInstance().Short(R.string.toast_nonewver).show();

    }
}
