/*
 * Shared setting constants: two int values for a switch being open or closed, and three string
 * keys naming the private info, system notice and friend notice settings.
 */
package com.evlalia.learn.model.po;

public class SystemFlag {
    /**
     * Open is 0, the int default, so an int setting field that was never set reads as open.
     */
    public static final int SETTING_VALUE_OPEN = 0;//设置打开
    public static final int SETTING_VALUE_CLOSE = 1;//设置关闭

    public static final String KEY_PRIVATE_INFO = "privateInfo";//隐私设置key
    public static final String KEY_SYS_NOTIFY = "sysNotify";//系统消息设置key
    public static final String KEY_FRIEND_NOTIFY = "friendNotify";//朋友消息设置key
}
