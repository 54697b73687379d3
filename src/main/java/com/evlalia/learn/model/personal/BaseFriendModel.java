/*
 * Sends one friend-relationship change as an alter_friend_relate request. The request carries the
 * action type, the sender and receiver ids, and an integer origin code. The server's string reply,
 * or its error code and message, is relayed unchanged to the OnStringListener. No local friend
 * lists are touched here.
 */
package com.evlalia.learn.model.personal;

import com.evlalia.learn.model.NetWorkModel;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnStringListener;

/**
 * 好友联系人的管理
 */

public class BaseFriendModel extends NetWorkModel {

    /**
     * 发送或者同意添加好友的请求
     *
     * @param type          add  or accept
     * @param sendUserId    发送者的账号
     * @param receiveUserId 接受者的账号
     * @param origin        来源标识
     */
    public void alterFriendRelate(final String type, String sendUserId, String receiveUserId, int origin, final OnStringListener listener) {
        execute(createParameter("alter_friend_relate")
                .addParameter("type", type)
                .addParameter("sendUserId", sendUserId)
                .addParameter("receiveUserId", receiveUserId)
                .addParameter("origin",origin), new LearnCallback<String>() {
            @Override
            public void onNext(Object tag, String data) {
                listener.onSucceed(data);
            }

            @Override
            public void onError(Object tag, String errorCode, String errorMessage) {
                listener.onError(errorCode, errorMessage);
            }
        });
    }
}
