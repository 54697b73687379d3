/*
 * Reads and saves per-type switch settings. The local value lives in AppPreferences under the type
 * string. A save sends userId, type and status to the settings service and writes the local value
 * only once the server answers with success.
 */
package com.evlalia.learn.model;

import static com.evlalia.learn.model.api.UrlConfig.KEY_STATUS;
import static com.evlalia.learn.model.api.UrlConfig.KEY_TYPE;
import static com.evlalia.learn.model.api.UrlConfig.KEY_USER_ID;

import android.util.Log;

import com.evlalia.code.utils.AppPreferences;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.api.UrlConfig;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnStringListener;

/**
 * des:二级设置界面的Model
 */
public class SettingChildModel extends NetWorkModel {

    public int getSettingByType(String type) {
        // Returns whatever AppPreferences holds for this key as an int; saveSetting writes under
        // the same key.
        return AppPreferences.getCustomAppProfileOfInt(type);
    }

    public void saveSetting(final int status, final String type, final OnStringListener onStringListener) {
        final LearnCallback<String> callback = new LearnCallback<String>() {
            @Override
            public void onNext(Object tag, String data) {
                // Written only on success, so after an error the stored value, and with it
                // getSettingByType, still shows the previous status.
                AppPreferences.addCustomAppProfile(type, status);
                onStringListener.onSucceed(data);
                Log.i(TAG, type + " " + status);
            }

            @Override
            public void onError(Object tag, String errorCode, String message) {
                onStringListener.onError(errorCode, message);
                Log.i(TAG, errorCode + " " + message);
            }
        };
        NetWorkModel.Parameter parameter = createParameter(UrlConfig.SYSTEM_SET_SERVICE)
                .addParameter(KEY_USER_ID, Learn.getUserId())
                .addParameter(KEY_TYPE, type)
                .addParameter(KEY_STATUS, status);
        execute(parameter, callback);
    }

}
