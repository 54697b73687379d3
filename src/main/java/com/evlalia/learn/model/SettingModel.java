/*
 * Settings screen model that inherits update checking from UpDateModel. It adds logout, which
 * posts the current userId to the logout path and forwards the reply to the listener.
 */
package com.evlalia.learn.model;

import static com.evlalia.learn.model.api.UrlConfig.KEY_USER_ID;

import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.api.UrlConfig;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnResultsListener;

/**
 * des:设置相关的Model
 */
public class SettingModel extends UpDateModel {

    public void outLogin(final OnResultsListener onResultsListener) {
        LearnCallback<Object> callback = new LearnCallback<Object>() {
            @Override
            public void onNext(Object tag, Object data) {
                // The reply is only forwarded; nothing local is cleared here, and the listener
                // must not be null.
                onResultsListener.onSucceed(data);
            }

            @Override
            public void onError(Object tag, String errorCode, String message) {
                onResultsListener.onError(errorCode, message);
            }
        };
        Parameter parameter = createParameter(UrlConfig.USER_LOGIN_OUT)
                .addParameter(KEY_USER_ID, Learn.getUserId());
        execute(parameter, callback);
    }

}
