/*
 * Adds a code-verification login request to the login-completion model it extends.
 */
package com.evlalia.learn.model;

import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnVerificationCodeListener;

//绑定手机
public class BindPhoneModel extends CompleteLoginInfoModel{

    /**
     * 验证验证码
     *
     * @param mobile
     *         手机号码
     * @param vCode
     *         验证码
     * @param imelInfo
     *         设备唯一标示
     * @param listener
     *         监听
     */
    public void verityCode(String mobile, String vCode, String imelInfo, final OnVerificationCodeListener listener) {
        // Sends mobile, code and imel to user_login; unlike completeUserInfo, the reply goes to
        // the listener as it is and no user is persisted.
        execute(createParameter("user_login")
                .addParameter("mobile", mobile)
                .addParameter("code", vCode)
                .addParameter("imel", imelInfo), new LearnCallback<Object>() {
            @Override
            public void onNext(Object tag, Object data) {
                listener.onSucceed(data);
            }

            @Override
            public void onError(Object tag, String errorCode, String errorMessage) {
                // Server error code and message pass through unchanged; the listener must not be
                // null.
                listener.onError(errorCode, errorMessage);
            }
        });
    }
}
