// Part of the stand-in backend server (see LearnServer): the commands of the user centre, the gold
// coins, friends and chat.
package com.evlalia.learn.stub.server;

import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.api.exception.LearnApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user centre (question_rate_now, question_rate_ago, file/alter_userinfo, game_record), the
 * gold coins (coin_store, ali_pay, weixin_pay, order_status, pay_cancel, order_detail,
 * game_coin_record), friends (find_friend, alter_friend_relate, search_personal_center) and chat
 * (send_chat_message, receive_chat_message). An order is paid only when the payment service says so
 * (which no stand-in sends); until then order_status answers that it is not paid.
 */
final class SocialCommands {

    /** order_status of an order not paid yet, and of a cancelled one. */
    static final String ORDER_UNPAID = "040001";
    static final String ORDER_CANCELLED = "040002";
    /** A chat message to someone who is not a friend. */
    static final String NOT_FRIENDS = "040003";
    /** Users per find_friend page. */
    private static final int PAGE_SIZE = 10;
    /** Coin packs: product id, coins, price in fen. */
    private static final Object[][] PRODUCTS = {{"coin60", 60, 600}, {"coin300", 300, 3000}, {"coin980", 980, 9800}};
    private static final String[] ACHIEVEMENT_GAMES = {"quick_calculate", "character_discriminate",
            "colour_discriminate", "sudoku"};
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final LearnServer server;
    private final ServerState state;
    /** userId + "|" + message id of every chat message already received. */
    private final Set<String> received = new HashSet<>();
    private int nextId = 1;

    private SocialCommands(LearnServer server) {
        this.server = server;
        this.state = server.state;
    }

    static void register(LearnServer server) {
        SocialCommands c = new SocialCommands(server);
        server.command("question_rate_now", call -> c.weekGrade(call, 0));
        server.command("question_rate_ago", call -> c.weekGrade(call, 1));
        server.command("file/alter_userinfo", c::alterUserInfo);
        server.command("game_record", c::gameRecord);
        server.command("coin_store", c::coinStore);
        server.command("ali_pay", call -> c.newOrder(call, 0));
        server.command("weixin_pay", call -> c.newOrder(call, 1));
        server.command("order_status", c::orderStatus);
        server.command("pay_cancel", c::payCancel);
        server.command("order_detail", c::orderDetail);
        server.command("game_coin_record", c::coinRecords);
        server.command("find_friend", c::findFriend);
        server.command("alter_friend_relate", c::alterRelation);
        server.command("search_personal_center", c::personalDetails);
        server.command("send_chat_message", c::sendChat);
        server.command("receive_chat_message", c::receiveChat);
    }

    /** Notes a play counted by add_game_record, for game_record. */
    static void noteGameRecord(ServerState state, String userId, String gameType, String gameMode) {
        long now = System.currentTimeMillis();
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("recordId", "r" + (state.gameRecords.size() + 1));
        record.put("userId", userId);
        record.put("gameType", gameType);
        record.put("gameMode", gameMode);
        record.put("grade", "");
        record.put("rewardCoin", "");
        record.put("createTime", now);
        record.put("updateTime", now);
        state.gameRecords.add(record);
    }

    /** Questions and share of right answers in the last seven days (weeksAgo 0) or the seven before. */
    private Object weekGrade(ApiCall call, int weeksAgo) throws LearnApiException {
        String userId = state.existingUser(call.text("userId")).userId;
        String game = call.text("gameType");
        long end = System.currentTimeMillis() - weeksAgo * 7 * DAY;
        int questions = 0;
        int right = 0;
        for (Map<String, Object> a : state.answers) {
            long time = (Long) a.get("time");
            if (userId.equals(a.get("userId")) && time > end - 7 * DAY && time <= end
                    && (game == null || game.isEmpty() || game.equals(a.get("gameType")))) {
                questions += (Integer) a.get("questionNum");
                right += (Integer) a.get("rightNum");
            }
        }
        Map<String, Object> grade = new HashMap<>();
        grade.put("questionNum", questions);
        grade.put("rate", questions == 0 ? 0 : (double) right / questions);
        return grade;
    }

    /**
     * Saves the profile. A new phone must have been proved with a code (verity_code) and be free;
     * the "files" part, when sent, is the new avatar.
     */
    private Object alterUserInfo(ApiCall call) throws LearnApiException {
        ServerState.UserRecord user = state.existingUser(call.text("userId"));
        String mobile = call.text("mobile");
        if (mobile != null && !mobile.isEmpty() && !mobile.equals(user.mobile)) {
            if (!state.verifiedMobiles.contains(mobile)) {
                throw new LearnApiException(CallbackConstant.PARAMETER_TRANSBOUNDARY, "手机号未验证");
            }
            if (state.userByMobile(mobile) != null) {
                throw new LearnApiException(CallbackConstant.THE_USER_ALREADY_EXISTS, "手机号已注册");
            }
            user.mobile = mobile;
        }
        String nickName = call.text("nickName");
        if (nickName != null && !nickName.isEmpty()) {
            user.nickName = nickName;
        }
        int sex = call.number("sex", -1);
        if (sex == 0 || sex == 1) {
            user.sex = sex;
        }
        user.age = call.number("age", user.age);
        ApiCall.Part avatar = call.files.get("files");
        if (avatar != null) {
            String type = avatar.contentType != null ? avatar.contentType : "image/jpeg";
            user.headImage = server.putFile("avatar_" + user.userId + "_" + System.currentTimeMillis(), type, avatar.bytes);
        }
        return user;
    }

    /** The user's plays, newest first. */
    private Object gameRecord(ApiCall call) throws LearnApiException {
        String userId = state.existingUser(call.text("userId")).userId;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : state.gameRecords) {
            if (userId.equals(record.get("userId"))) {
                list.add(0, record);
            }
        }
        return list;
    }

    private Object coinStore(ApiCall call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] p : PRODUCTS) {
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("productId", p[0]);
            product.put("coin", p[1]);
            product.put("price", ((Integer) p[2]) / 100.0);
            list.add(product);
        }
        return list;
    }

    /** A new order waiting for payment, with what Alipay (type 0) or WeChat Pay (type 1) is asked with. */
    private Object newOrder(ApiCall call, int orderType) throws LearnApiException {
        ServerState.UserRecord user = state.existingUser(call.text("userId"));
        Object[] product = null;
        for (Object[] p : PRODUCTS) {
            if (p[0].equals(call.text("productId"))) {
                product = p;
            }
        }
        if (product == null) {
            throw new LearnApiException(CallbackConstant.PARAMETER_TRANSBOUNDARY, "商品不存在");
        }
        ServerState.Order order = new ServerState.Order();
        order.orderId = "o" + System.currentTimeMillis() + (nextId++);
        order.userId = user.userId;
        order.productId = (String) product[0];
        order.coin = (Integer) product[1];
        order.amount = (Integer) product[2];
        order.orderType = orderType;
        order.updateTime = System.currentTimeMillis();
        state.orders.put(order.orderId, order);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("orderId", order.orderId);
        if (orderType == 0) {
            // Unlike a real Alipay app order string, which also carries fields such as app_id,
            // method and biz_content and is signed with the merchant's private key, this one holds
            // only three fields and no sign.
            info.put("orderStr", "out_trade_no=" + order.orderId + "&total_amount=" + order.amount / 100.0
                    + "&subject=" + order.coin + "coins");
        } else {
            // Unlike WeChat Pay, where prepayId comes from its unified-order call and sign is an
            // MD5 or HMAC-SHA256 digest of the request fields with the merchant key, every field
            // here is made locally: partnerId is fixed, and nonceStr and sign are only hex
            // String.hashCode values of the order id.
            Map<String, Object> payReq = new LinkedHashMap<>();
            payReq.put("partnerId", "learn");
            payReq.put("prepayId", "wx" + order.orderId);
            payReq.put("packageValue", "Sign=WXPay");
            payReq.put("nonceStr", Integer.toHexString(order.orderId.hashCode()));
            payReq.put("timeStamp", String.valueOf(order.updateTime / 1000));
            payReq.put("sign", Integer.toHexString((order.orderId + order.amount).hashCode()));
            info.put("payReq", payReq);
        }
        return info;
    }

    /** The order when it is paid; otherwise the error that tells it is not paid or cancelled. */
    private Object orderStatus(ApiCall call) throws LearnApiException {
        ServerState.Order order = order(call);
        if (order.orderStatus == 3) {
            throw new LearnApiException(ORDER_CANCELLED, "订单已取消");
        }
        if (order.orderStatus != 1) {
            throw new LearnApiException(ORDER_UNPAID, "订单未支付");
        }
        return order;
    }

    /** Cancels an order still waiting for payment. */
    private Object payCancel(ApiCall call) throws LearnApiException {
        ServerState.Order order = order(call);
        if (order.orderStatus == 0) {
            order.orderStatus = 3;
            order.updateTime = System.currentTimeMillis();
        }
        return "ok";
    }

    /** The user's orders, newest first. */
    private Object orderDetail(ApiCall call) throws LearnApiException {
        String userId = state.existingUser(call.text("userId")).userId;
        List<ServerState.Order> list = new ArrayList<>();
        for (ServerState.Order order : state.orders.values()) {
            if (userId.equals(order.userId)) {
                list.add(0, order);
            }
        }
        return list;
    }

    /** The changes of the user's coins, newest first. */
    private Object coinRecords(ApiCall call) throws LearnApiException {
        String userId = state.existingUser(call.text("userId")).userId;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : state.coinRecords) {
            if (userId.equals(record.get("userId"))) {
                list.add(0, record);
            }
        }
        return list;
    }

    /** Other users whose learn id is the text or whose nickname holds it, a page at a time. */
    private Object findFriend(ApiCall call) throws LearnApiException {
        String userId = state.existingUser(call.text("userId")).userId;
        String info = call.text("info");
        if (info == null || info.isEmpty()) {
            throw new LearnApiException(CallbackConstant.PARAMETER_IS_NULL, "info 为空");
        }
        List<ServerState.UserRecord> found = new ArrayList<>();
        for (ServerState.UserRecord u : state.users.values()) {
            if (!u.userId.equals(userId) && (info.equals(u.account) || u.nickName.contains(info))) {
                found.add(u);
            }
        }
        int from = (Math.max(1, call.number("startPage", 1)) - 1) * PAGE_SIZE;
        return new ArrayList<>(from >= found.size() ? Collections.<ServerState.UserRecord>emptyList()
                : found.subList(from, Math.min(found.size(), from + PAGE_SIZE)));
    }

    /**
     * add: the sender asks the receiver to be friends; accept: the sender accepts the receiver's
     * request; refuse: the sender turns it down.
     */
    private Object alterRelation(ApiCall call) throws LearnApiException {
        String me = state.existingUser(call.text("sendUserId")).userId;
        String other = state.existingUser(call.text("receiveUserId")).userId;
        if (me.equals(other)) {
            throw new LearnApiException(CallbackConstant.PARAMETER_TRANSBOUNDARY, "不能添加自己");
        }
        String type = String.valueOf(call.text("type"));
        int relate = relate(me, other);
        switch (type) {
            case "add":
                if (relate == 3) {
                    setRelate(me, other, 2, 2);
                } else if (relate != 2) {
                    setRelate(me, other, 1, 3);
                }
                return "ok";
            case "accept":
                if (relate != 3 && relate != 2) {
                    throw new LearnApiException(CallbackConstant.PARAMETER_TRANSBOUNDARY, "没有好友请求");
                }
                setRelate(me, other, 2, 2);
                return "ok";
            case "refuse":
                state.relations.computeIfAbsent(me, k -> new HashMap<>()).remove(other);
                state.relations.computeIfAbsent(other, k -> new HashMap<>()).remove(me);
                return "ok";
            default:
                throw new LearnApiException(CallbackConstant.PARAMETER_TRANSBOUNDARY, "type 不存在");
        }
    }

    /** Another user's profile, its relation to the viewer and its achievements. */
    private Object personalDetails(ApiCall call) throws LearnApiException {
        String viewer = state.existingUser(call.text("userId")).userId;
        ServerState.UserRecord u = state.existingUser(call.text("searchUserId"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", u.userId);
        info.put("account", u.account);
        info.put("nickName", u.nickName);
        info.put("headImage", u.headImage);
        info.put("sex", u.sex);
        info.put("age", String.valueOf(u.age));
        info.put("empiricValue", u.empiricValue);
        info.put("onLine", u.onLine);
        info.put("relate", relate(viewer, u.userId));
        List<Map<String, Object>> achievements = new ArrayList<>();
        for (String game : ACHIEVEMENT_GAMES) {
            int plays = PartyCommands.plays(u.userId, game);
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("gameName", game);
            a.put("gameNum", plays);
            a.put("level", Math.min(4, plays / 50));
            achievements.add(a);
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("userInfo", info);
        details.put("gameAchieve", achievements);
        return details;
    }

    /** Keeps a message between two friends and queues it for the receiver's message list. */
    private Object sendChat(ApiCall call) throws LearnApiException {
        ServerState.UserRecord sender = state.existingUser(call.text("sendUserId"));
        String receiver = state.existingUser(call.text("receiveUserId")).userId;
        if (relate(sender.userId, receiver) != 2) {
            throw new LearnApiException(NOT_FRIENDS, "不是好友");
        }
        long now = System.currentTimeMillis();
        String id = "m" + now + "_" + (nextId++);
        Map<String, Object> chat = new LinkedHashMap<>();
        chat.put("userMsgId", id);
        chat.put("content", String.valueOf(call.text("content")));
        chat.put("status", 0);
        chat.put("sendTime", now);
        chat.put("updateTime", now);
        chat.put("sendUserId", sender.userId);
        chat.put("receiveUserId", receiver);
        chat.put("messageType", 0);
        state.chatMessages.add(chat);
        Map<String, Object> message = new LinkedHashMap<>(chat);
        message.remove("updateTime");
        message.put("nickName", sender.nickName);
        message.put("headImage", sender.headImage);
        message.put("sex", sender.sex);
        state.userMessages.add(message);
        return "ok";
    }

    /** The peer's messages to the user that this command has not returned yet. */
    private Object receiveChat(ApiCall call) throws LearnApiException {
        String peer = state.existingUser(call.text("sendUserId")).userId;
        String me = state.existingUser(call.text("receiveUserId")).userId;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> chat : state.chatMessages) {
            if (peer.equals(chat.get("sendUserId")) && me.equals(chat.get("receiveUserId"))
                    && received.add(me + "|" + chat.get("userMsgId"))) {
                list.add(chat);
            }
        }
        return list;
    }

    private int relate(String me, String other) {
        Map<String, Integer> related = state.relations.get(me);
        Integer relate = related == null ? null : related.get(other);
        return relate == null ? 0 : relate;
    }

    /** Sets the relation as each side sees the other. */
    private void setRelate(String me, String other, int otherAsISee, int meAsOtherSees) {
        state.relations.computeIfAbsent(me, k -> new HashMap<>()).put(other, otherAsISee);
        state.relations.computeIfAbsent(other, k -> new HashMap<>()).put(me, meAsOtherSees);
    }

    private ServerState.Order order(ApiCall call) throws LearnApiException {
        String orderId = call.text("orderId");
        ServerState.Order order = orderId == null ? null : state.orders.get(orderId);
        if (order == null) {
            throw new LearnApiException(CallbackConstant.PARAMETER_TRANSBOUNDARY, "订单不存在");
        }
        return order;
    }

}
