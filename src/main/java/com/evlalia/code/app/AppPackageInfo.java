/*
 * Reads the app's own version code and version name from the PackageManager, using the application
 * context from AppData. Each getter falls back to a default when the package lookup fails.
 */
package com.evlalia.code.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 获取App版本信息
 */

public class AppPackageInfo {

    //获取版本代码
    public static final int getVersionCode() {
        Context context = AppData.getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        // Default returned when the lookup throws NameNotFoundException.
        int version = 1;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        } finally {
            // A return in finally ends the method with version even if the try block throws, so
            // any exception is dropped.
            return version;
        }
    }

    //获取版本名
    public static final String getVersionOfName() {
        Context context = AppData.getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        // Default returned when the lookup fails.
        String version = "1.0";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        } finally {
            return version;
        }
    }
}
