package com.telbetia.bugly;

/**
 * Holds the app id that Bugly.Init passes to CrashReport.initCrashReport.
 */
public class Constant {
    public static final String BUGLY_APP_ID  = "YOUR_BUGLY_APP_ID";
}
