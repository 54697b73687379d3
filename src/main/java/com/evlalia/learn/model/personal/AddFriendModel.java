/*
 * Searches for users by sending the current user's id and a free-text query in a find_friend
 * request. The returned user list, or the error code and message, is passed straight to an
 * OnListUserListener without any filtering or caching.
 */
package com.evlalia.learn.model.personal;

import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.NetWorkModel;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnListUserListener;

import java.util.List;

public class AddFriendModel extends NetWorkModel {
    public void findFriend(String input,final OnListUserListener listener){
        execute(createParameter("find_friend")
                .addParameter("userId", Learn.getUserId())
                .addParameter("info",input),new LearnCallback<List<User>>() {

            @Override
            public void onNext(Object tag, List<User> data) {
                listener.onSucceed(data);
            }

            @Override
            public void onError(Object tag, String errorCode, String errorMessage) {
                listener.onError(errorCode,errorMessage);
            }
        });
    }
}
