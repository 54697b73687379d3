package com.evlalia.learn.model.po;

import com.evlalia.learn.database.User;

/**
 * Login reply: the user (null for a mobile not registered yet) and its system settings.
 **/
public class LoginData {
    private User userInfo;
    private SysSet sysSet;

    public User getUserInfo() {
        return userInfo;
    }

    public SysSet getSysSet() {
        return sysSet;
    }
}
