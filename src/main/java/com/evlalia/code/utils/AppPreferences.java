package com.evlalia.code.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evlalia.code.app.AppData;

/**
 * The app's own settings and flags, kept in its shared preferences.
 */
public class AppPreferences {
    private static final String PREFERENCES_NAME = "app_preferences";

    private static SharedPreferences getPreferences() {
        return AppData.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void addCustomAppProfile(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void addCustomAppProfile(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * @return the value saved under key, 0 if none
     */
    public static int getCustomAppProfileOfInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    /**
     * @return the value saved under key, null if none
     */
    public static String getCustomAppProfileOfString(String key) {
        return getPreferences().getString(key, null);
    }

    public static void setAppFlag(String key, boolean flag) {
        getPreferences().edit().putBoolean(key, flag).apply();
    }

    /**
     * @return the flag saved under key, false if none
     */
    public static boolean getAppFlag(String key) {
        return getPreferences().getBoolean(key, false);
    }
}
