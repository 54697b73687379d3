/*
 * Exchanges a WeChat authorization code for a User through the weixin_login request. The outcome
 * goes to an OnUserListener: a non-null user reaches onSucceed, while a request error or an empty
 * result reaches onError.
 */
package com.evlalia.learn.model.pay.wechat;

import android.util.Log;

import com.evlalia.learn.database.User;
import com.evlalia.learn.model.NetWorkModel;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnUserListener;

public class WeChatLoginModel extends NetWorkModel {
    private static final String LOG_TAG="WeChatLoginModel";
    public final void startGetWechatInfo(String code, final OnUserListener onUserListener) {
        execute(createParameter("weixin_login")
                .addParameter("code", code),new LearnCallback<User>() {

            @Override
            public void onNext(Object tag, User data) {
                // A successful response with no user is turned into an error with the fixed values
                // "030001" and "020000". Callers can therefore treat it like a server error.
                if (data == null) {
                    Log.i(LOG_TAG, "\u540e\u53f0\u6570\u636e\u7a7a\uff1a" + data);
                    onUserListener.onError("030001", "020000");
                } else {
                    Log.i(LOG_TAG, "\u540e\u53f0\u6570\u636e\uff1a" + data.toString());
                    onUserListener.onSucceed(data);
                }
            }

            @Override
            public void onError(Object tag, String errorCode, String errorMessage) {
                onUserListener.onError(errorCode,errorMessage);

            }
        });
    }
}
