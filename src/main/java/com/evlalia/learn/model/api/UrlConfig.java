/*
 * Holds the server addresses, a socket address, the relative request paths and the parameter keys
 * used by the network layer, plus the app id and version string that initAppData fills in at
 * startup. LearnApi appends the paths to BASE_URL. KEY_SALT, KEY_TIME and KEY_DATA become plain
 * form params, KEY_TOKEN a header, KEY_VERSION and KEY_APP_ID common params, and KEY_FILES the
 * multipart file field, while keys added through Parameter.addParameter end up inside the
 * encrypted data field. Values are sent exactly as written: KEY_OPEN_ID holds lowercase openid,
 * KEY_ID holds Id, and KEY_IMAGE holds a MIME pattern.
 */
package com.evlalia.learn.model.api;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * des:网络请求Api的路径配置
 */
public class UrlConfig {

    /**
     * Stays empty until initAppData runs. LearnApi.initOkGo copies its value at that moment into
     * the appId common param, while perfectParameters reads it afresh for every token.
     */
    public static String APP_ID = "";
    /**
     * initAppData sets this to the fixed string 1.0, whatever the package's own version is, and it
     * is then sent as the version common param.
     */
    public static String VERSION_CODE = "";

    /** 2.小米平台的原始appid */
    public static String APP_ID_XIAOMI = "1000002";

    /** 3.华为平台的原始appid */
    public static String APP_ID_HUAWEI = "1000003";

    /**
     * Called from LearnApi.initOkGo before the common params are built.
     */
    public static void initAppData(Application application) {
        // Assigned before the try, so it is set even when the package lookup fails.
        VERSION_CODE = "1.0";
        try {
            String packageName = application.getPackageName();
            PackageManager packageManager = application.getPackageManager();
            // GET_META_DATA is needed for metaData to be filled in; without that flag the Bundle
            // is null.
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // The manifest meta-data appId must be an integer, because Bundle.getInt returns 0
            // when the key is missing or holds another type, which gives APP_ID the value "0".
            int id = appInfo.metaData.getInt("appId");
            // The int is stored in its decimal string form, which is how it is sent as appId and
            // folded into the token.
            APP_ID = "" + id;
            Log.i("initAppData", APP_ID);
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only when the package itself cannot be found; a fixed fallback id is used
            // then.
            APP_ID = "1000001";
            Log.i("initAppData", APP_ID);
        }
    }

    /**
     * Must keep its trailing slash, because LearnApi builds addresses by plain concatenation with
     * paths such as user_login or file/update_info, which have no leading slash.
     */
    public static final String BASE_URL = "http://api.example/learn-mobile/";

    /**
     * 官方网址
     */
    public static final String OFFICIAL_WEBSITE_URL = "http://www.official.example/";

    /**
     * 数独(不知道游戏名称)
     */
    public static final String SUDOKU = "sudoku";

    /**
     * socket
     */
    public static final String PARTY_URL = "ws://203.0.113.10:9090";

    /**
     * 快速模式
     */
    public static final String QUICK_MODE = "quick_mode";

    /**
     * 获取验证码
     */
    public static final String VERITY_CODE = "verity_code";

    /**
     * 登陆验证码
     */
    public static final String LOGIN_SEND_CODE = "login_send_code";

    /**
     * 手机登陆
     */
    public static final String USER_LOGIN = "user_login";

    /**
     * 微信登陆
     */
    public static final String WEIXIN_LOGIN = "weixin_login";

    /**
     * 退出登陆
     */
    public static final String USER_LOGIN_OUT = "user_login_out";

    /**
     * 检测更新
     */
    public static final String CHECK_UPDATE = "check_update";

    /**
     * 判断是否是第一次登陆
     */
    public static final String IS_REGISTER = "is_register";

    /**
     * 个人中心
     */
    public static final String PERSONAL_CENTER = "personal_center";

    /**
     * 查找个人中心
     */
    public static final String SEARCH_PERSONAL_CENTER = "search_personal_center";

    /**
     * 更新信息
     */
    public static final String UPDATE_INFO = "file/update_info";

    /**
     * 修改用户信息
     */
    public static final String ALTER_USERINFO = "file/alter_userinfo";

    /**
     * 设置服务
     */
    public static final String SYSTEM_SET_SERVICE = "system_set_service";

    /**
     * 修改好友关系
     */
    public static final String ALTER_FRIEND_RELATE = "alter_friend_relate";

    /**
     * 查找好友
     */
    public static final String FIND_FRIEND = "find_friend";

    /**
     * 好友列表
     */
    public static final String FRIEND_LIST = "friend_list";

    /**
     * 发送系统消息
     */
    public static final String SEND_SYS_MESSAGE = "send_sys_message";

    /**
     * 消息查询
     */
    public static final String QUERY_MESSAGES = "query_messages";

    /**
     * 消息详情
     */
    public static final String MESSAGES_DETAILS = "messages_details";

    /**
     * order_status
     */
    public static final String ORDER_STATUS = "order_status";

    /**
     * 游戏成就
     */
    public static final String GAME_ACHIEVEMENT = "game_achievement";

    /**
     * 发送聊天消息
     */
    public static final String SEND_CHAT_MESSAGE = "send_chat_message";

    /**
     * 接收聊天消息
     */
    public static final String RECEIVE_CHAT_MESSAGE = "receive_chat_message";

    /**
     * 发送游戏邀请
     */
    public static final String SEND_GAME_INVITE_MESSAGE = "send_game_invite_message";

    /**
     * 添加游戏局数
     */
    public static final String ADD_GAME_NUM = "add_game_num";

    /**
     * 添加游戏记录
     */
    public static final String ADD_GAME_RECORD = "add_game_record";

    /**
     * 游戏记录
     */
    public static final String GAME_RECORD = "game_record";

    /**
     * 金币商城
     */
    public static final String COIN_STORE = "coin_store";

    /**
     * 支付(阿里)
     */
    public static final String ALI_PAY = "ali_pay";

    /**
     * 支付(微信)
     */
    public static final String WEIXIN_PAY = "weixin_pay";

    /**
     * 支付取消
     */
    public static final String PAY_CANCEL = "pay_cancel";

    /**
     * 订单详情
     */
    public static final String ORDER_DETAIL = "order_detail";

    /**
     * 辨别颜色
     */
    public static final String COLOUR_DISCRIMINATE = "colour_discriminate";

    /**
     * 辨别字符
     */
    public static final String CHARACTER_DISCRIMINATE = "character_discriminate";

    /**
     * 辨别声音
     */
    public static final String SOUND_DISCRIMINATE = "sound_discriminate";

    /**
     * 手机
     */
    public static final String KEY_MOBILE = "mobile";

    /**
     * 用户ID
     */
    public static final String KEY_USER_ID = "userId";

    /**
     * 设备标识
     */
    public static final String KEY_IMEL = "imel";

    /**
     * 版本号
     */
    public static final String KEY_VERSION_CODE = "versionCode";

    /**
     * 前端生成的随机数
     */
    public static final String KEY_SALT = "salt";

    /**
     * 时间戳
     */
    public static final String KEY_TIME = "time";

    /**
     * token
     */
    public static final String KEY_TOKEN = "token";

    /**
     * body
     */
    public static final String KEY_BODY = "body";

    /**
     * data
     */
    public static final String KEY_DATA = "data";

    /**
     * Id
     */
    public static final String KEY_ID = "Id";

    /**
     * status
     */
    public static final String KEY_STATUS = "status";

    /**
     * files
     */
    public static final String KEY_FILES = "files";

    /**
     * imageType
     */
    public static final String KEY_IMAGE = "image/*";

    /**
     * headImage
     */
    public static final String KEY_HEAD_IMAGE = "headImage";

    /**
     * nickName
     */
    public static final String KEY_NICK_NAME = "nickName";

    /**
     * age
     */
    public static final String KEY_AGE = "age";

    /**
     * sex
     */
    public static final String KEY_SEX = "sex";

    /**
     * lng
     */
    public static final String KEY_LNG = "lng";

    /**
     * lat
     */
    public static final String KEY_LAT = "lat";

    /**
     * info
     */
    public static final String KEY_INFO = "info";

    /**
     * version
     */
    public static final String KEY_VERSION = "version";

    /**
     * appId
     */
    public static final String KEY_APP_ID = "appId";

    /**
     * code
     */
    public static final String KEY_CODE = "code";

    /**
     * sendMsgCode
     */
    public static final String KEY_SEND_MSG_CODE = "sendMsgCode";

    /**
     * flag
     */
    public static final String KEY_FLAG = "flag";

    /**
     * searchUserId
     */
    public static final String KEY_SEARCH_USER_ID = "searchUserId";

    /**
     * sendUserId
     */
    public static final String KEY_SEND_USER_ID = "sendUserId";

    /**
     * receiveUserId
     */
    public static final String KEY_RECEIVE_USER_ID = "receiveUserId";

    /**
     * content
     */
    public static final String KEY_CONTENT = "content";

    /**
     * 用于区分消息来源
     */
    public static final String KEY_ORIGIN = "origin";

    /**
     * num
     */
    public static final String KEY_NUM = "num";

    /**
     * grade
     */
    public static final String KEY_GRADE = "grade";

    /**
     * level
     */
    public static final String KEY_LEVEL = "level";

    /**
     * lastPlayer
     */
    public static final String KEY_LAST_PLAYER = "lastPlayer";

    /**
     * roomId
     */
    public static final String KEY_ROOM_ID = "roomId";

    /**
     * gameType
     */
    public static final String KEY_GAME_TYPE = "gameType";

    /**
     * gameMode
     */
    public static final String KEY_GAME_MODE = "gameMode";

    /**
     * openId
     */
    public static final String KEY_OPEN_ID = "openid";

    /**
     * type
     */
    public static final String KEY_TYPE = "type";

    /**
     * productId
     */
    public static final String KEY_PRODUCT_ID = "productId";

    /**
     * totalFee
     */
    public static final String KEY_TOTAL_FEE = "totalFee";

    /**
     * orderId
     */
    public static final String ORDER_ID = "orderId";

}
