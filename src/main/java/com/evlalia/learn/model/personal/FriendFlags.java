/*
 * Shared constants for the friend feature: list types as strings and ints with converters between
 * them, relation action strings, pending-state codes, the SharedPreferences file name and key,
 * online states and source codes.
 */
package com.evlalia.learn.model.personal;

public class FriendFlags {
    public static final String TYPE_EXIST_FRIEND = "existFriend";
    public static final String TYPE_NEW_FRIEND = "newFriend";

    public static final int INT_TYPE_EXIST_FRIEND = 0;
    public static final int INT_TYPE_NEW_FRIEND = 1;
    public static final int INT_TYPE_ALL_FRIEND = 2;

    public static final String ADD = "add";
    public static final String ACCEPT = "accept";
    public static final String REFUSE = "refuse";

    // 用来表示等待验证的flag
    public static final int AGRD_AGREED = 2;//已经同意
    public static final int TO_BE_INVITED = 0;//待邀请
    public static final int WAIT_VERIFY = 1;//待验证
    public static final int WAIT_ACCEPT = 3;//待接受


    /**
     * File name and key under which FriendDataModel stores the committed pending-request count.
     */
    public static final String FRIEND_DATA = "friendData";
    public static final String WAIT_FRIEND_COUNT = "waitFriendCount";

    public static final int ON_LINE=1;
    public static final int LEAVE=0;

    /**
     * TYPE 0-通讯录
     * 1-微信添加
     */
    public static final int ADDRESS_LIST=0;
    public static final int WECHAT_LIST=1;


    /**
     * Any int other than INT_TYPE_EXIST_FRIEND, including INT_TYPE_ALL_FRIEND, maps to
     * "newFriend".
     */
    public static String typeIntToStr(int type) {
        return type == INT_TYPE_EXIST_FRIEND ? TYPE_EXIST_FRIEND : TYPE_NEW_FRIEND;
    }

    /**
     * Any string other than "existFriend" maps to INT_TYPE_NEW_FRIEND, and a null argument throws
     * NullPointerException.
     */
    public static int typeStrToInt(String type) {
        return type.equals(TYPE_EXIST_FRIEND) ? INT_TYPE_EXIST_FRIEND : INT_TYPE_NEW_FRIEND;
    }
}
