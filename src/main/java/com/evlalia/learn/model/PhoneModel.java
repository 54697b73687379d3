/*
 * Asks the server to send a login verification code to a phone number, and works out a device
 * identifier that is never null or empty.
 */
package com.evlalia.learn.model;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evlalia.learn.model.api.UrlConfig;

/**
 * 手机号 Model(发送验证码，获取设备标识)
 */
public class PhoneModel extends NetWorkModel {

    /**
     * 发送登陆验证码
     *
     * @param mobile 手机号码
     */
    public void getVerificationCode(String mobile) {
        execute(createParameter(UrlConfig.LOGIN_SEND_CODE)
                .addParameter(UrlConfig.KEY_MOBILE, mobile), null);
    }

    /**
     * 设备唯一标示
     */
    public String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei;
        try {
            // A null or empty IMEI becomes the literal text "null"; only an exception, such as one
            // from a null TelephonyManager or a call the system refuses, switches to ANDROID_ID,
            // which in turn falls back to a fixed string when empty.
            imei = tm.getDeviceId();
            if (TextUtils.isEmpty(imei)) {
                imei = "null";
            }
        } catch (Exception e) {
            imei = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(imei)) {
                imei = "12345678";
            }
        }
        return imei;
    }
}
