/*
 * Stand-in for Umeng's UMConfigure (com.umeng.commonsdk), the set-up of Umeng analytics. Analytics
 * is an outside service: this stand-in records nothing outside the app and calls out to nobody.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
