/*
 * Carries two lists of unread messages, from friends and from the system, behind getters only;
 * neither list is initialised here, so each stays null until filled from outside.
 */
package com.evlalia.learn.model.msg;

import com.evlalia.learn.database.SystemMessage;
import com.evlalia.learn.database.UserMessage;

import java.util.List;

/**
 * Unread messages: the friends' messages and the system messages.
 **/
public class MessageListModel {
    private List<UserMessage> friendMsg;
    private List<SystemMessage> sysMsg;

    public List<UserMessage> getFriendMsg() {
        return friendMsg;
    }

    public List<SystemMessage> getSysMsg() {
        return sysMsg;
    }
}
