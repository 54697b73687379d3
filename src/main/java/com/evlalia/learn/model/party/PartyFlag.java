/*
 * Constants and helpers for a multiplayer room game that exchanges JSON messages shaped {"cmd":
 * ..., "data": ...}. Incoming cmd strings are mapped to INDEX_* codes by their position in
 * CMD_VALUE through cmdValueToIndex, so the array order and the INDEX_* values must stay aligned.
 * Outgoing commands are either prebuilt JSON strings or built by playerRecordUp, and
 * analysisRoomId pulls the roomId field out of a payload.
 */
package com.evlalia.learn.model.party;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 比赛相关静态字段。
 */
public class PartyFlag {

    /**
     * 当前比赛状态
     */
    public static final int CS_PLAYING = 0;
    public static final int CS_GAME_OVER = 1;


    /**
     * Field names of the cmd/data message shape, plus keys found inside data payloads.
     */
    public static final String KEY_CMD = "cmd";
    public static final String KEY_DATA = "data";
    public static final String KEY_BONUS_EXPERIENCE = "bonusExperience";
    public static final String KEY_ROOM_ID = "roomId";

    /**
     * Intent传值时房间类型的 key。用于进入房间后区分是来自创建房间、邀请进入房间还是随机分配房间。
     */
    public static final String ROOM_INTENT = "roomIntent";
    /**
     * 房间ID创建房间。
     */
    public static final String ROOM_INTENT_CREATE = "0";


    /**
     * 房间排名玩家的 key。
     */
    public static final String ROOM_RANKING_PLAYER = "roomRankingPlayer";
    /**
     * 当前用户刷新用户信息
     */
    public static final int SYNCHRONIZE_TYPE_USER_INFO = 1;

    /**
     * 用于进入房间就刷新该房间
     */
    public static final int SYNCHRONIZE_TYPE_IN_THE_ROOM = 0;
    public static final int SYNCHRONIZE_TYPE_GRADE = 2;
    /**
     * 排名。
     */
    public static final String RANKING = "ranking";
    /**
     * 游戏邀请任务的 key
     */
    public static final String KEY_GAME_INVITE_TASK = "gameInviteTask";
    /**
     * 准备游戏。
     */
    public static String READY_GAME = "{\"cmd\":\"readyGame\",\"data\":\"1\"}";
    /**
     * Same shape as READY_GAME with cmd cancelReadyGame and data 0.
     */
    public static String CANCEL_READY_GAME = "{\"cmd\":\"cancelReadyGame\",\"data\":\"0\"}";

    /**
     * 准备开始参数：data：String 0为退出 1为准备开始
     */
    public static String READY_GO_GAME = "{\"cmd\":\"readyGoGame\",\"data\":\"0\"}";
    /**
     * Same cmd as READY_GO_GAME but with data 1, the start value described above.
     */
    public static String READY_GO_GAME_LONG = "{\"cmd\":\"readyGoGame\",\"data\":\"1\"}";

    public static final String CLEARING = "Clearing";
    /**
     * 玩家 【在房间中】
     */
    public static final int IN_ROOM = 0;
    /**
     * 玩家 【准备中】
     */
    public static final int IS_READY_TO = 1;
    /**
     * 玩家 【游戏中】
     */
    public static final int PLAYING = 2;

    // cmd 属性值解析中用到的下标值
    /**
     * 创建房间。
     */
    public static final int INDEX_CREATE_ROOM = 0;
    /**
     * 房间不存在。
     */
    public static final int INDEX_ROOM_DOES_NOT_EXIST = 1;
    /**
     * 广播房间用户
     */
    public static final int INDEX_BROADCAST_ROOM_PLAYERS = 2;
    /**
     * 广播--有新玩家进入房间。
     */
    public static final int INDEX_PLAYERS_GET_INTO_BROADCAST = 3;

    /**
     * 广播--有玩家退出房间。
     */
    public static final int INDEX_PLAYERS_OUT_BROADCAST = 4;
    /**
     * 房间已满。
     */
    public static final int INDEX_ROOM_IS_FULL = 5;
    /**
     * 无等待游戏的房间。
     */
    public static final int INDEX_NO_WAITING_GAME_ROOM = 6;
    /**
     * 新的管理员。
     */
    public static final int INDEX_NEW_ROOM_ADMIN = 7;
    /**
     * 准备游戏。
     */
    public static final int INDEX_DOWN_READY_GAME = 8;
    /**
     * 取消准备游戏。
     */
    public static final int INDEX_DOWN_CANCEL_READY_GAME = 9;
    /**
     * 玩家没有准备。
     */
    public static final int INDEX_PLAYER_NOT_READY = 10;
    /**
     * 游戏开始。
     */
    public static final int INDEX_GAME_START = 11;
    /**
     * 广播--玩家获取到更加详细的实时游戏数据。
     */
    public static final int INDEX_PLAYER_RECORD_BROADCAST = 12;
    /**
     * 游戏失败。
     */
    public static final int INDEX_GAME_FAIL = 13;
    /**
     * 游戏时间。
     */
    public static final int INDEX_GAME_TIME = 14;
    /**
     * 游戏结束。
     */
    public static final int INDEX_GAME_END = 15;
    /**
     * 玩家全部都为闲置状态。
     */
    public static final int INDEX_ALL_IDLE = 16;

    /**
     * 主动退出房间。
     */
    public static final int INDEX_EXIT_ROOM = 17;
    /**
     * 失败。
     */
    public static final int INDEX_FAILURE = 18;

    /**
     * 获取到游戏题目。
     */
    public static final int INDEX_GET_QUESTIONS_SUCCEED = 19;
    /**
     * 服务器 CMD命令 对应常量。
     */
    public static final String[] CMD_VALUE = {
            "createRoom",
            "roomDoesNotExist",
            "broadcastRoomPlayers",
            "playersGetIntoBroadcast",

            "playersOutBroadcast",
            "roomIsFull",
            "noWaitingGameRoom",
            "newRoomAdmin",

            "readyGame",
            "cancelReadyGame",
            "playerNotReady",
            "gameStart",

            "playerRecordBroadcast",
            "gameFail",
            "gameTime",
            "gameEnd",

            "allIdle"
    };
    /**
     * 服务器 CMD命令 对应常量。
     */
    public static String CREATE_ROOM = "createRoom";
    /**
     * These hold the same text as the CMD_VALUE entries; cmdValueToIndex reads only the array,
     * never these fields.
     */
    public static String ROOM_DOES_NOT_EXIST = "roomDoesNotExist";
    public static String BROADCAST_ROOM_PLAYERS = "broadcastRoomPlayers";
    public static String PLAYERS_GET_INTO_BROADCAST = "playersGetIntoBroadcast";

    /**
     * This value ends with a space, unlike the CMD_VALUE entry at index 4, so the two strings are
     * not equal.
     */
    public static String PLAYERS_OUT_BROADCAST = "playersOutBroadcast ";
    public static String ROOM_IS_FULL = "roomIsFull";
    public static String NO_WAITING_GAME_ROOM = "noWaitingGameRoom";
    public static String NEW_ROOM_ADMIN = "newRoomAdmin";
    public static String DOWN_READY_GAME = "readyGame";
    public static String DOWN_CANCEL_READY_GAME = "cancelReadyGame";
    public static String PLAYER_NOT_READY = "playerNotReady";
    public static String GAME_START = "gameStart";
    public static String PLAYER_RECORD_BROADCAST = "playerRecordBroadcast";
    public static String GAME_FAIL = "gameFail";
    public static String GAME_TIME = "gameTime";
    public static String GAME_END = "gameEnd";
    public static String ALL_IDLE = "allIdle";

    public static final String ADMIN_TYPE_MEMBER = "0";
    public static final String ADMIN_TYPE_HOST = "1";
    /**
     * 同步数据参数，上传当前简单用户下标值。
     * @param ranking 当前用户下标值。
     * @return {"cmd":"playerRecordUp","data":"1"} 上传当前排名。
     */
    public static String playerRecordUp(int ranking) {
        // Example: playerRecordUp(3) returns {"cmd":"playerRecordUp","data":"3"}; the number is
        // sent as a JSON string, like the prebuilt commands.
        return "{\"cmd\":\"playerRecordUp\",\"data\":\"" + ranking + "\"}";
    }

    /**
     * 用于解析CMD命令的下标值。
     * @param cmdValue 命令。
     * @return 下标值，未知命令为-1。
     */
    public static int cmdValueToIndex(String cmdValue) {
        // Linear, case-sensitive search over the 17 entries; -1 remains when nothing matches.
        // Example: "gameStart" gives 11 (INDEX_GAME_START), while "GameStart" gives -1. Results
        // run only from 0 to 16, so INDEX_EXIT_ROOM, INDEX_FAILURE and INDEX_GET_QUESTIONS_SUCCEED
        // (17 to 19) never come from this method. A null cmdValue throws NullPointerException at
        // equals.
        int index = -1;
        for (int i = 0; i < CMD_VALUE.length; i++) {
            if (cmdValue.equals(CMD_VALUE[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static String analysisRoomId(String data) {
        String result = null;
        JSONObject jsonObject;
        try {
            // Unparsable data or a missing roomId raises JSONException, which is caught, so the
            // method returns null and callers must handle that.
            jsonObject = new JSONObject(data);
            // On Android, getString also returns a numeric roomId in its string form.
            result = jsonObject.getString(KEY_ROOM_ID);
        } catch (JSONException e) {
            //房间Id数据异常
        }
        return result;
    }

}
