/*
 * Holds shared constants: string keys, of which Learn uses COIN and EMPIRIC_VALUE as preference
 * keys, and int codes for requests and results. The codes 0X00C8 to 0X00CA are 200 to 202, apart
 * from the request values 4 and 5; RECORD also equals 4.
 */
package com.evlalia.learn.config;

/**
 * Contains only static final values, so nothing here changes at run time.
 */
public class GlobalFlag {

    /** 预约培训班时 的回显数值 表示正常 */
    public final static int VALUE_NORMAL = 0;

    /** 预约培训班时 的回显数值 表示不正常 */
    public final static int VALUE_ABNORMAL = 1;

    /** 标题 */
    public final static String TITLE = "title";

    /** 附有用户信息的json */
    public final static String USER_INFO = "userInfo";

    /** 好友的id */
    public final static String FRIEND_ID = "friendId";

    /** 标记是否成为了朋友 */
    public final static String ARE_YOU_FRIENDS = "areYouFriends";



    /** 附有用户id */
    public final static String OPPOSITE_USER_ID = "oppositeUserId";

    /** 附有用户真名 */
    public final static String OPPOSITE_USER_NAME = "oppositeUserName";

    /** 附有用户的icon */
    public final static String OPPOSITE_USER_ICON = "oppositeUserIcon";

    /** 附有用户的sex */
    public final static String OPPOSITE_USER_SEX = "oppositeUserSex";

    /** 查询培训班条件 */
    public final static String SEARCH_KEY = "searchKey";

    /** 附有查询结果 */
    public final static String SEARCH_RESULT = "searchResult";

    /** crash日志标识 */
    public final static String KEY_CRASH_HANDLER = "crash";

    /** 关键标识开始 */


    /** 系统的key */
    public final static int RECORD = 4;

    /** 头像选取 */
    public final static int CAMERA_CODE = 0X00C8;

    /** 图片选取 */
    public final static int LOCATION_CODE = 0X00C9;

    /** 版本更新 */
    public final static String KEY_UP_DATE = "upDate";

    /** 存储权限 */
    public final static int STORAGE_CODE = 0X00CA;

    /** Keys end**/

    /** Requests start **/

    /** 完善用户信息 **/
    public final static int ACTIVITY_REQUEST_CODE_EDIT_USER_INFO = 0X04;

    /** 成为老师 **/
    public final static int ACTIVITY_REQUEST_CODE_BECOME_TEACHER = 0X05;


    /**
     * Result codes reuse the numbers of their matching request codes, 4 and 5, so each must be
     * compared against the constant for the right side of the exchange.
     */
    public final static int ACTIVITY_RESULT_CODE_EDIT_USER_INFO = 0X04;

    public final static int ACTIVITY_RESULT_CODE_BECOME_TEACHER = 0X05;
    /** Requests end **/

    //------------------------------------- DATA PROFILE ----------------------------------

    /** 积分 **/
    public final static String COIN = "coin";

    /** 经验值 **/
    public final static String EMPIRIC_VALUE = "empiricValue";
}
