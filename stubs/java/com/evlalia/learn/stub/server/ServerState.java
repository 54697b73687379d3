// Part of the stand-in backend server (see LearnServer): what it keeps in memory.
package com.evlalia.learn.stub.server;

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
    private int nextUserId = 1000100;

    public UserRecord user(String userId) {
        return userId == null ? null : users.get(userId);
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
