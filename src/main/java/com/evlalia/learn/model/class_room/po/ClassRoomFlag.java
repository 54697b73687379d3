/*
 * Shared flags for classroom content: a string key and two integer news-type codes.
 */
package com.evlalia.learn.model.class_room.po;

public class ClassRoomFlag {
    public static final String KEY_CLASS_ROOM_REACHING = "classroomReaching";
    public static final int KEY_NEWS_TYPE_REACHING = 1;//热点动态
    public static final int KEY_NEWS_WONDERFUL_ACTIVITY = 2;//精彩活动

}
