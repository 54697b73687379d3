/*
 * Backs the settings screen: checking for updates, logging out and clearing stored messages, each
 * with a loading dialog while it runs. Logout ends in the same local wipe and jump to
 * LoginActivity whatever the server answers. Update results only close the dialog, with a toast
 * when the check fails.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;

import com.evlalia.code.app.AppData;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.config.LearnConfigKeys;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.model.po.UpDate;
import com.evlalia.learn.ui.activity.LoginActivity;

public class SettingPresenter2 extends BasePresenter2<SettingContract.SettingView, SettingContract.LogoutProvider> implements SettingContract.SettingPresenter, UpdateCallback {

    public SettingPresenter2(SettingContract.SettingView view) {
        super(view);
        setModel(new LogoutApi());
    }

    @Override
    public void checkUpdate() {
        LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_checking_for_updates);
        // The dialog shown above is closed only by onUpdateLoaded or onUpdateFailed, so the model
        // must call one of them.
        getModel().checkUpDate(this);
    }

    @Override
    public void logout() {
        LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_exit_the_current_account);
        // Success and error both clear local data, so a failed server logout still signs the user
        // out on this device.
        getModel().outLogin(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                clearUserDataAndExit();
            }

            @Override
            public void onError(String code, String msg) {
                clearUserDataAndExit();
            }
        });
    }

    /**
     * Closes the dialog and tells the view first, then wipes unread counts, stored messages and the
     * saved user, so the next start asks for a login. It finishes this activity after starting
     * LoginActivity, so Back does not return here.
     */
    private void clearUserDataAndExit() {
        LoadingDialogUtil.stopLoadingDialog();
        getView().prepareClose();
        MessageManager.getInstance().clearUnread();
        FriendTypeManager.getInstance().clear();
        LearnDaoManager.getInstance().getUserMessageDao().deleteAll();
        LearnDaoManager.getInstance().getSystemMessageDao().deleteAll();
        Learn.saveUserId(null);
        AppData.putConfiguration(LearnConfigKeys.USER.name(), null);
        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
        getContext().finish();
    }

    @Override
    public void clearCache() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(getContext());
        builder.setMsg(R.string.label_clear_cache);
        builder.setNegativeButton(R.string.btn_clear, null);
        builder.setPositiveButton(R.string.btn_ok, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(int whichButton, MyAlertDialog alertDialog) {
                alertDialog.dismiss();
                LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_loading_clear_cache);
                // Both message tables are emptied at once on the click, before the delayed toast
                // is posted.
                LearnDaoManager.getInstance().getUserMessageDao().deleteAll();
                LearnDaoManager.getInstance().getSystemMessageDao().deleteAll();
                // The 840 ms delay is fixed and not tied to the deletes, which have already run.
                // The Handler is created on the thread running this listener and needs that
                // thread's Looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtil.stopLoadingDialog();
                        MyToast.getInstance().Short(R.string.label_clear_cache_succeed).show();
                    }
                }, 840);
            }
        });
        // Nothing is cleared until the OK button's listener runs.
        builder.onCreate().show();
    }

    @Override
    public void onUpdateLoaded(UpDate data) {
        LoadingDialogUtil.stopLoadingDialog();
    }

    @Override
    public void onUpdateFailed(String code, String msg) {
        LoadingDialogUtil.stopLoadingDialog();
        // Every failure code and message gets the same no-new-version toast.
        MyToast.getInstance().Short(R.string.toast_nonewver).show();
    }
}
