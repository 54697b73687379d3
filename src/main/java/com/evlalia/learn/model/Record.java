/*
 * Asks for the microphone permission through AndPermission and turns its asynchronous result into
 * a single true or false for the caller. When the library asks for a rationale, a dialog built
 * from the two record-permission string resources is shown. The GlobalFlag.RECORD request code
 * ties the rationale, grant and denial callbacks to this one request.
 */
package com.evlalia.learn.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.evlalia.learn.R;
import com.evlalia.learn.config.GlobalFlag;
import unnamed.PermissionDialogs;

import java.util.List;

/**
 * des:录音相关方法
 */
public class Record {

    /**
     * 录音权限的申请
     */
    public static void getRecordPermission(final Context context, final OnRecordPermissionListener listener) {
        // Nothing happens until start(); the grant or denial arrives later through the callback,
        // not as a return value.
        AndPermission.with(context)
                .requestCode(GlobalFlag.RECORD)
                .permission(Permission.MICROPHONE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode,
                                                               Rationale rationale) {
                        // Only the RECORD request code is handled; any other code falls through
                        // and nothing is shown.
                        switch (requestCode) {
                            case GlobalFlag.RECORD:
                                PermissionDialogs.showRationaleDialog(context,
                                        R.string.title_failed_to_get_record_privileges,
                                        R.string.label_failed_to_get_record_privileges,
                                        rationale);
                                break;
                        }
                    }
                }).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                switch (requestCode) {
                    case GlobalFlag.RECORD:
                        // A null listener is allowed: the request still runs and the result is
                        // dropped.
                        if (listener != null) {
                            listener.onRecordPermission(true);
                        }
                        break;
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                switch (requestCode) {
                    case GlobalFlag.RECORD:
                        if (listener != null) {
                            listener.onRecordPermission(false);
                        }
                        break;
                }
            }
        }).start();
    }

    /**
     * Receives true when the microphone permission was granted and false when it was denied.
     */
    public interface OnRecordPermissionListener {
        void onRecordPermission(boolean isGranted);
    }
}
