package com.telbetia.bugly;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Starts Tencent's crash reporting for the application. Init builds a UserStrategy with a 3000
 * report delay and a channel taken from the manifest, then registers it with the app id from
 * Constant.
 */
public class Bugly {

    public static void Init(Application application) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppReportDelay(3000);
        // The channel is the manifest's appId meta-data turned into a string.
        strategy.setAppChannel(initAppData(application));
        CrashReport.initCrashReport(application, Constant.BUGLY_APP_ID, false, strategy);
    }

    /**
     * Reads the integer meta-data "appId"; Bundle.getInt gives 0 when the key is absent, so the
     * result is then "0". The fallback "1000001" is kept only when the package lookup throws.
     */
    public static String initAppData(Application application) {
        String appId = "1000001";
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            int metaDataAppId = appInfo.metaData.getInt("appId");
            appId =  metaDataAppId+"";
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appId;
    }
}
