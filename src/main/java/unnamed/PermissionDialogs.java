/*
 * Shows a permission rationale dialog before a permission is asked for again: the positive button
 * closes the dialog and resumes the request, and the negative button cancels the request.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;

import com.yanzhenjie.permission.Rationale;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;

/**
 * 权限被拒绝过后再次申请前的说明对话框：确定继续申请，取消则放弃
 */
public class PermissionDialogs {

    public static void showRationaleDialog(Context context, @StringRes int title, @StringRes int msg, final Rationale rationale) {
        // With setCancelable(false), back and outside taps do not close the dialog, so only the
        // two buttons decide whether the request goes on.
        new MyAlertDialog.Builder(context)
                .setTitle(title)
                .setMsg(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_ok, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int which, MyAlertDialog dialog) {
                        dialog.dismiss();
                        rationale.resume();
                    }
                })
                .setNegativeButton(R.string.action_cancel, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int which, MyAlertDialog dialog) {
                        rationale.cancel();
                    }
                })
                .onCreate().show();
    }

    /**
     * Shows the same dialog for an Activity, which is passed on as its Context.
     */
    public static void showRationale(Activity activity, @StringRes int title, @StringRes int msg, Rationale rationale) {
        showRationaleDialog(activity, title, msg, rationale);
    }
}
