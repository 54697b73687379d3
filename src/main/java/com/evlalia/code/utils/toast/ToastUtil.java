/*
 * Holds one MyToast built from the application context and exposes a static showText that takes a
 * string resource id.
 */
package com.evlalia.code.utils.toast;

import android.support.annotation.StringRes;

import com.evlalia.code.app.AppData;

public class ToastUtil {
    /**
     * Built during class initialization, so AppData.getApplicationContext() is first read when
     * ToastUtil is first used.
     */
    private static MyToast myToast = new MyToast(AppData.getApplicationContext());

    private static class Holder {
        ToastUtil toastUtil = new ToastUtil();
    }

    public static void showText(@StringRes int msgRes) {
    }

}
