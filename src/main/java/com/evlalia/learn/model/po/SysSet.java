/*
 * Plain holder for one user's system settings: three int switches plus the settings record's id
 * and the owning user's id, each read and written only through its getter and setter pair.
 */
package com.evlalia.learn.model.po;

/**
 * 系统设置
 **/
public class SysSet {
    /**
     * The three switch fields share their names with SystemFlag's KEY_ constants, and SystemFlag
     * defines 0 as open and 1 as closed; a new object starts with all three at 0.
     */
    private int friendNotify;
    private int privateInfo;
    private int sysNotify;
    private String sysSetId;
    private String userId;

    public void setFriendNotify(int friendNotify) {
        this.friendNotify = friendNotify;
    }

    public int getFriendNotify() {
        return friendNotify;
    }

    public void setPrivateInfo(int privateInfo) {
        this.privateInfo = privateInfo;
    }

    public int getPrivateInfo() {
        return privateInfo;
    }

    public void setSysNotify(int sysNotify) {
        this.sysNotify = sysNotify;
    }

    public int getSysNotify() {
        return sysNotify;
    }

    public void setSysSetId(String sysSetId) {
        this.sysSetId = sysSetId;
    }

    public String getSysSetId() {
        return sysSetId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
