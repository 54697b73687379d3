/*
 * Fetches the current user's record for the welcome screen by posting the stored userId to the
 * is_register path and handing the parsed User or the error to the listener.
 */
package com.evlalia.learn.model;

import static com.evlalia.learn.model.api.UrlConfig.KEY_USER_ID;

import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.api.UrlConfig;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnUserListener;

/**
 * des:欢迎页的Model
 */
public class WelcomeModel extends NetWorkModel {

    /**
     * 获取用户的数据
     */
    public void getUserData(final OnUserListener onUserListener) {
        LearnCallback<User> callback = new LearnCallback<User>() {
            @Override
            public void onNext(Object tag, User data) {
                // The listener is invoked without a null check, so callers must supply one.
                onUserListener.onSucceed(data);
            }

            @Override
            public void onError(Object tag, String errorCode, String message) {
                onUserListener.onError(errorCode, message);
            }
        };
        Parameter parameter = createParameter(UrlConfig.IS_REGISTER)
                .addParameter(KEY_USER_ID, Learn.getUserId());
        execute(parameter, callback);
    }

}
