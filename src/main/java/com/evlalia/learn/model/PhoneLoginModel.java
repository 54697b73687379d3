/*
 * Logs in with a phone number and verification code, copies the server's notification and privacy
 * settings into local preferences, then reports the login result to the caller.
 */
package com.evlalia.learn.model;

import static com.evlalia.learn.model.api.UrlConfig.KEY_CODE;
import static com.evlalia.learn.model.api.UrlConfig.KEY_IMEL;
import static com.evlalia.learn.model.api.UrlConfig.KEY_MOBILE;

import com.evlalia.code.utils.AppPreferences;
import com.evlalia.learn.model.api.UrlConfig;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnLoginMobileListener;
import com.evlalia.learn.model.po.LoginData;
import com.evlalia.learn.model.po.SysSet;

public class PhoneLoginModel extends PhoneModel {

    /**
     * 登陆(移动端)
     *
     * @param phoneNumber          手机号码
     * @param verificationCode     验证码
     * @param deviceId             设备标识
     * @param onLoginMobileListener 回调
     */
    public void loginMobile(String phoneNumber, String verificationCode,
                            String deviceId, final OnLoginMobileListener onLoginMobileListener) {
        // The mobile, code and imel keys go into the JSON map that LearnApi encrypts before
        // posting to the user_login path.
        NetWorkModel.Parameter parameter = createParameter(UrlConfig.USER_LOGIN)
                .addParameter(KEY_MOBILE, phoneNumber)
                .addParameter(KEY_CODE, verificationCode)
                .addParameter(KEY_IMEL, deviceId);
        execute(parameter, new LearnCallback<LoginData>() {
            @Override
            public void onNext(Object tag, LoginData data) {
                SysSet sysSet = data.getSysSet();
                // A reply without SysSet leaves the stored privateInfo, sysNotify and friendNotify
                // values untouched; they are written before onSucceed runs, so the listener
                // already finds them in AppPreferences.
                if (sysSet != null) {
                    AppPreferences.addCustomAppProfile("privateInfo", sysSet.getPrivateInfo());
                    AppPreferences.addCustomAppProfile("sysNotify", sysSet.getSysNotify());
                    AppPreferences.addCustomAppProfile("friendNotify", sysSet.getFriendNotify());
                }
                // The listener is called without a null check, so callers must pass one.
                onLoginMobileListener.onSucceed(data);
            }

            @Override
            public void onError(Object tag, String errorCode, String message) {
                onLoginMobileListener.onError(errorCode, message);
            }

        });
    }


}
