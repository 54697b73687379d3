/*
 * Stand-in for Umeng's MobclickAgent (com.umeng.analytics), which reports page visits and errors to
 * Umeng. Analytics is an outside service: this stand-in records nothing outside the app and calls
 * out to nobody.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void reportError(Context context, Throwable error) {
    }

    public static void onKillProcess(Context context) {
    }
}
