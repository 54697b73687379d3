// Part of the stand-in backend server (see LearnServer): the commands of the home shell's polling.
package com.evlalia.learn.stub.server;

import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.api.exception.LearnApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * query_messages (the friend messages, game invites and system messages a user has not been sent
 * yet), friend_list (friends or pending friend requests) and check_update (the newer version, or
 * "no data" when the app is up to date).
 */
final class HomeCommands {

    private final ServerState state;
    /** userId + "|" + message id of every message already delivered. */
    private final Set<String> delivered = new HashSet<>();

    private HomeCommands(ServerState state) {
        this.state = state;
    }

    static void register(LearnServer server) {
        HomeCommands c = new HomeCommands(server.state);
        server.command("query_messages", c::queryMessages);
        server.command("friend_list", c::friendList);
        server.command("check_update", c::checkUpdate);
    }

    private Object queryMessages(ApiCall call) throws LearnApiException {
        String userId = state.existingUser(call.text("userId")).userId;
        List<Map<String, Object>> friendMsg = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(state.userMessages);
        all.addAll(state.gameInvites);
        for (Map<String, Object> message : all) {
            if (userId.equals(message.get("receiveUserId")) && delivered.add(userId + "|" + message.get("userMsgId"))) {
                friendMsg.add(message);
            }
        }
        List<Map<String, Object>> sysMsg = new ArrayList<>();
        for (Map<String, Object> message : state.systemMessages) {
            if (delivered.add(userId + "|" + message.get("sysMsgId"))) {
                sysMsg.add(message);
            }
        }
        Map<String, Object> list = new HashMap<>();
        list.put("friendMsg", friendMsg);
        list.put("sysMsg", sysMsg);
        return list;
    }

    /** "existFriend": the friends (relate 2); "newFriend": people with a pending request (relate 1 or 3). */
    private Object friendList(ApiCall call) throws LearnApiException {
        String userId = state.existingUser(call.text("Id")).userId;
        boolean exist = "existFriend".equals(call.text("type"));
        List<Map<String, Object>> friends = new ArrayList<>();
        Map<String, Integer> related = state.relations.get(userId);
        if (related != null) {
            for (Map.Entry<String, Integer> e : related.entrySet()) {
                int relate = e.getValue();
                ServerState.UserRecord other = state.user(e.getKey());
                if (other != null && (exist ? relate == 2 : relate == 1 || relate == 3)) {
                    Map<String, Object> friend = new HashMap<>();
                    friend.put("userId", other.userId);
                    friend.put("account", other.account);
                    friend.put("nickName", other.nickName);
                    friend.put("headImage", other.headImage);
                    friend.put("sex", other.sex);
                    friend.put("relate", relate);
                    friend.put("onLine", other.onLine);
                    friends.add(friend);
                }
            }
        }
        return friends;
    }

    private Object checkUpdate(ApiCall call) throws LearnApiException {
        int versionCode = call.number("versionCode", 0);
        Map<String, Object> update = state.update;
        if (update == null || ((Number) update.get("targetVersion")).intValue() <= versionCode) {
            throw new LearnApiException(CallbackConstant.RESULT_NULL, CallbackConstant.RESULT_NULL_MSG);
        }
        return update;
    }

}
