/*
 * Startup checks: asks the server whether the saved user id is registered, persisting the returned
 * user on success, and reports whether this is a first launch or a new version.
 */
package com.evlalia.learn.model;

import com.evlalia.code.app.AppPackageInfo;
import com.evlalia.code.app.ConfigKeys;
import com.evlalia.code.utils.AppPreferences;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnUserListener;

//注册
public class LaunchModel extends NetWorkModel {

    /**
     * 查询用户是否存在并且完成注册
     * @param onRegisterListener 监听
     */
    public final void isRegister(final OnUserListener onRegisterListener) {
        // The user id comes from preferences, so this works after a restart once persistenceUser
        // has saved an id.
        execute(createParameter("is_register").addParameter("userId",Learn.getUserId()), new LearnCallback<User>() {

            @Override
            public void onNext(Object tag, User data) {
                // Persisted before the listener runs, so the listener can read Learn.getUser.
                Learn.persistenceUser(data);
                onRegisterListener.onSucceed(data);
            }

            @Override
            public void onError(Object tag, String errorCode, String errorMessage) {
                onRegisterListener.onError(errorCode,errorMessage);
            }
        });
    }

    /**
     * 返回是否是第一次加载APP或者是是否更新APP
     * @return true 是  false 不是
     */
    public boolean isFirstLoadOrUpdate() {
        // True when FIRST_LOADING is not set or the saved VERSION differs from the running version
        // code, for example saved 5 and current 6.
        return !AppPreferences.getAppFlag(ConfigKeys.FIRST_LOADING.name())
                    || AppPreferences.getCustomAppProfileOfInt(ConfigKeys.VERSION.name()) != AppPackageInfo.getVersionCode();
    }

}
