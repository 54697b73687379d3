// Part of the stand-in backend server (see LearnServer): what it keeps in memory.
package com.evlalia.learn.stub.server;

import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.api.exception.LearnApiException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Users, their settings, verification codes, who is logged in, and the files the server serves. */
public final class ServerState {

    /** A user as the server keeps and sends it (the JSON of the app's User). */
    public static final class UserRecord {
        public String userId;
        public String account;
        public String nickName = "";
        public String headImage = "";
        public int sex = 1;
        public int age;
        public String mobile = "";
        public String imel = "";
        public String openid = "";
        public String lng;
        public String lat;
        public int coin;
        public int empiricValue;
        public int credit;
        public boolean onLine;
        public boolean isOnLine;
        /** 2 for a teacher, who may open a classroom; 0 for everyone else. */
        public int role;

        void setOnline(boolean online) {
            onLine = online;
            isOnLine = online;
        }
    }

    /** A user's privacy and notification switches (0 on, 1 off), the JSON of the app's SysSet. */
    public static final class SysSet {
        public String sysSetId;
        public String userId;
        public int privateInfo;
        public int sysNotify;
        public int friendNotify;
    }

    /** A verification code sent to a phone. */
    static final class Code {
        final String value;
        final long sentAt;

        Code(String value, long sentAt) {
            this.value = value;
            this.sentAt = sentAt;
        }
    }

    /** A file the server serves under /files/. */
    public static final class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        public StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final Map<String, UserRecord> users = new LinkedHashMap<>();
    public final Map<String, SysSet> sysSets = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    /** Phones whose owner proved them with a code and may now register or bind them. */
    final Set<String> verifiedMobiles = new HashSet<>();
    public final Map<String, StoredFile> files = new HashMap<>();
    /** Game invites (UserMessage JSON with messageType 1) for query_messages to deliver. */
    public final java.util.List<Map<String, Object>> gameInvites = new java.util.ArrayList<>();
    /** Friend messages (UserMessage JSON naming its receiveUserId) and system messages (SystemMessage JSON) for query_messages. */
    public final java.util.List<Map<String, Object>> userMessages = new java.util.ArrayList<>();
    public final java.util.List<Map<String, Object>> systemMessages = new java.util.ArrayList<>();
    /** Friend relations: relations.get(a).get(b) is b's relate as a sees it (0 invited, 1 waiting, 2 friends, 3 can accept). */
    public final Map<String, Map<String, Integer>> relations = new HashMap<>();
    /** The newest app version check_update offers (UpDate JSON with targetVersion), or null for none. */
    public Map<String, Object> update;
    /** Coin orders by id (see SocialCommands). */
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Every change of a user's coins (GameCoinRecord JSON with its userId), oldest first. */
    public final java.util.List<Map<String, Object>> coinRecords = new java.util.ArrayList<>();
    /** Plays counted by add_game_record (GameRecord JSON), oldest first. */
    public final java.util.List<Map<String, Object>> gameRecords = new java.util.ArrayList<>();
    /** Graded answers: {userId, gameType, questionNum, rightNum, time}, oldest first. */
    public final java.util.List<Map<String, Object>> answers = new java.util.ArrayList<>();
    /** Chat messages (ChatMessage JSON), oldest first. */
    public final java.util.List<Map<String, Object>> chatMessages = new java.util.ArrayList<>();
    private int nextUserId = 1000100;

    public UserRecord user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    /** The user with this id, or the app's error for no id (PARAMETER_IS_NULL) or an unknown one. */
    public UserRecord existingUser(String userId) throws LearnApiException {
        if (userId == null || userId.isEmpty()) {
            throw new LearnApiException(CallbackConstant.PARAMETER_IS_NULL, "userId 为空");
        }
        return knownUser(userId);
    }

    /** The user with this id, or the app's error THE_USER_DOES_NOT_EXIST. */
    public UserRecord knownUser(String userId) throws LearnApiException {
        UserRecord user = user(userId);
        if (user == null) {
            throw new LearnApiException(CallbackConstant.THE_USER_DOES_NOT_EXIST, "用户不存在");
        }
        return user;
    }

    public UserRecord userByMobile(String mobile) {
        for (UserRecord u : users.values()) {
            if (mobile != null && !mobile.isEmpty() && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    public UserRecord userByOpenid(String openid) {
        for (UserRecord u : users.values()) {
            if (openid != null && !openid.isEmpty() && openid.equals(u.openid)) {
                return u;
            }
        }
        return null;
    }

    /** An order of coins; orderStatus 0 waiting for payment, 1 paid, 2 failed, 3 cancelled. */
    public static final class Order {
        public String orderId;
        public String userId;
        public String productId;
        public int coin;
        /** In fen. */
        public int amount;
        /** 0 Alipay, 1 WeChat Pay. */
        public int orderType;
        public int orderStatus;
        public long updateTime;
    }

    /**
     * Adds coins to a user (spends them when negative) and notes the change. channel: 1 top-up,
     * 2 game reward, 3 extra time, 4 achievement, 5 gift.
     */
    public void changeCoins(UserRecord user, int coins, int channel) {
        user.coin += coins;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("userId", user.userId);
        record.put("type", coins >= 0 ? 0 : 1);
        record.put("coin", Math.abs(coins));
        record.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        record.put("channel", String.valueOf(channel));
        coinRecords.add(record);
    }

    /** Notes a graded game of a user, for the week's grade. */
    public void noteAnswers(String userId, String gameType, int questionNum, int rightNum) {
        Map<String, Object> a = new HashMap<>();
        a.put("userId", userId);
        a.put("gameType", gameType);
        a.put("questionNum", questionNum);
        a.put("rightNum", rightNum);
        a.put("time", System.currentTimeMillis());
        answers.add(a);
    }

    /** A new user with the next id; its account (the "learn id") is its id. */
    public UserRecord newUser() {
        UserRecord u = new UserRecord();
        u.userId = String.valueOf(nextUserId++);
        u.account = u.userId;
        users.put(u.userId, u);
        SysSet set = new SysSet();
        set.sysSetId = "s" + u.userId;
        set.userId = u.userId;
        sysSets.put(u.userId, set);
        return u;
    }
}
