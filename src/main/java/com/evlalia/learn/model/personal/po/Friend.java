package com.evlalia.learn.model.personal.po;

/**
 * A friend. relate as the current user sees it: 0 none, 1 request sent (waiting), 2 friends,
 * 3 request received (can accept).
 **/
public class Friend {
    private String userId;
    private String account;
    private String nickName;
    private String headImage;
    private int sex;
    private int relate;
    private boolean onLine;

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getSex() {
        return sex;
    }

    public void setRelate(int relate) {
        this.relate = relate;
    }

    public int getRelate() {
        return relate;
    }

    public boolean isOnLine() {
        return onLine;
    }
}
