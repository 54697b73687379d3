/*
 * Sends a WeChat authorisation code to the server as a weixin_login request and relays the answer
 * to the caller's ResultCallback, turning LearnCallback's onNext and onError into onSuccess and
 * onError.
 */
package com.evlalia.learn.model.pay.wechat;

import com.evlalia.learn.database.User;
import com.evlalia.learn.model.api.callback.LearnCallback;

import unnamed.LearnApiModel;
import unnamed.LoginModel;
import unnamed.ResultCallback;

/**
 * 微信登录: asks the server for the user of a WeChat authorisation code.
 */
public class WeChatLoginModelImp extends LearnApiModel implements LoginModel {

    @Override
    public void startGetWechatInfo(String code, final ResultCallback<User> callback) {
        execute(createParameter("weixin_login").put("code", code), new LearnCallback<User>() {
            @Override
            public void onNext(Object tag, User user) {
                callback.onSuccess(user);
            }

            @Override
            public void onError(Object tag, String code, String message) {
                // The server's error code and message are passed on unchanged, while the request
                // tag is dropped here, as in onNext.
                callback.onError(code, message);
            }
        });
    }
}
