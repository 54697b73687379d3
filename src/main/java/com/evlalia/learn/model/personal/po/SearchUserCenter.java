package com.evlalia.learn.model.personal.po;

/**
 * Another user's profile as seen by the current user. relate: 0 none, 1 request sent (waiting),
 * 2 friends, 3 the other user asked to be friends.
 */
public class SearchUserCenter {
    private String userId;
    private String account;
    private String nickName;
    private String headImage;
    private int sex;
    private String age;
    private int empiricValue;
    private boolean onLine;
    private int relate;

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

    public String getAge() {
        return age;
    }

    public int getEmpiricValue() {
        return empiricValue;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public int getRelate() {
        return relate;
    }

    public void setRelate(int relate) {
        this.relate = relate;
    }

    public boolean areYouFriends() {
        return relate == 2;
    }
}
