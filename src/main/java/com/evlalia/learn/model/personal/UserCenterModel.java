/*
 * Refreshes the logged-in user's profile with a "personal_center" request. Only when the reply
 * differs from the stored user does it save the new data and notify the listener.
 */
package com.evlalia.learn.model.personal;

import android.util.Log;

import com.evlalia.learn.config.Learn;
import com.evlalia.code.utils.AppPreferences;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.NetWorkModel;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnUserListener;

public class UserCenterModel extends NetWorkModel {
    public void updateUserInfo(final OnUserListener listener) {
        execute(createParameter("personal_center")
                .addParameter("userId", Learn.getUserId()), new LearnCallback<User>() {
            @Override
            public void onNext(Object tag, User user) {
                //判断网路获取的数据是否有更改
                if (user != null && !user.getNotUniqueAttribute().equals(Learn.getUser().getNotUniqueAttribute())) {
                    Log.i(TAG, user.toString());
                    Log.i("onNext", user.toString());
                    Log.i("onNext", Learn.getUser().toString());
                    // Coin and experience are copied into app preferences as ints before the user
                    // is persisted, so both stores hold the new values by the time onSucceed runs.
                    AppPreferences.addCustomAppProfile("coin", user.getCoin().intValue());
                    AppPreferences.addCustomAppProfile("empiricValue", user.getEmpiricValue().intValue());
                    Learn.persistenceUser(user);
                    listener.onSucceed(user);
                }
            }

            // Errors are ignored, and the listener is not told about them.
            @Override
            public void onError(Object tag, String code, String message) {

            }
        });
    }
}
