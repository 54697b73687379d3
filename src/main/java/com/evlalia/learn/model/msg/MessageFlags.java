package com.evlalia.learn.model.msg;

/**
 * 消息状态
 */
public class MessageFlags {
    /**
     * 0 未读。
     */
    public static final int STATUS_UNREAD = 0;
    /**
     * 1 已读。
     */
    public static final int STATUS_IN_READ = 1;
    /**
     * 3 可以删除。
     */
    public static final int STATUS_REMOVE = 3;

    /**
     * 待我处理消息。
     */
    public static final int CHARACTER_MSG = 0;

    /**
     * 用户消息。
     */
    public static final int USER_MSG = 1;

    /**
     * 系统消息。
     */
    public static final int SYSTEM_MSG = 0;

    /**
     * 全部。
     */
    public static final int ALL_MSG = 2;

    /**
     * 游戏邀请
     */
    public static final int GAME_INVITE_TASK = 1;
}
