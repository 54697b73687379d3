/*
 * Keeps at most one loading dialog in a static field. Each show call first dismisses the tracked
 * dialog, then builds and shows a new one with the given hint.
 */
package com.evlalia.code.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;

import com.evlalia.code.widget.LoadingDialog;

public class LoadingDialogUtil {
    private static Dialog dialog;

    public static void showLoadingDialog(Context context, @StringRes int strRes) {
        stopLoadingDialog();
        dialog = new LoadingDialog.Builder(context)
                .setHint(strRes)
                .onCreate();
        dialog.show();
    }

    public static void showLoadingDialog(Context context, String str) {
        stopLoadingDialog();
        dialog = new LoadingDialog.Builder(context)
                .setHint(str)
                .onCreate();
        dialog.show();
    }

    public static void stopLoadingDialog() {
        // A dialog that is no longer showing keeps its reference here until the next show call
        // replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
            dialog = null;
        }
    }
}
