// Part of the stand-in backend server (see LearnServer): the room service of the party/classroom
// WebSocket, speaking the app's commands (SocketCommands) both ways.
package com.evlalia.learn.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Party rooms by number (up to 8 players) and classroom rooms by password and place (up to 50,
 * joinable within {@link #AREA_METRES}). Members become ready, the owner starts, the server times
 * the game with gameTime ticks D+5 … 3 (one a second, or every "learn.server.tick" ms), relays
 * live scores and ends with gameEnd listing the members by score.
 */
final class PartyRooms implements SocketServer.Rooms {

    static final int PARTY_LIMIT = 8;
    static final int CLASSROOM_LIMIT = 50;
    static final double AREA_METRES = 1000;
    /** Game length in seconds: sudoku (readyGoGame "1") and the other games. */
    static final int SUDOKU_SECONDS = 1200;
    static final int GAME_SECONDS = 60;

    private static final class Member {
        final WebSocket socket;
        final String account;
        String gameType = "0";
        String adminType = "0";
        int score;
        boolean over;

        Member(WebSocket socket, String account) {
            this.socket = socket;
            this.account = account;
        }

        Map<String, String> inTheRoom(String roomNo) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("account", account);
            m.put("roomNo", roomNo);
            m.put("gameType", gameType);
            m.put("adminType", adminType);
            return m;
        }
    }

    private static final class Room {
        final String number;
        final String password;
        final double lat;
        final double lng;
        final Map<String, Member> members = new LinkedHashMap<>();
        ScheduledFuture<?> clock;
        int tick;

        Room(String number, String password, double lat, double lng) {
            this.number = number;
            this.password = password;
            this.lat = lat;
            this.lng = lng;
        }

        int limit() {
            return password == null ? PARTY_LIMIT : CLASSROOM_LIMIT;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<WebSocket, Room> roomOf = new HashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "learn-server-rooms");
        t.setDaemon(true);
        return t;
    });
    private int nextNumber = 100001;

    @Override
    public synchronized void onJoin(WebSocket socket, JsonObject request) {
        String account = text(request, "account");
        String roomNo = text(request, "roomNo");
        String password = text(request, "password");
        if (account == null || roomNo == null) {
            socket.close(1003, "bad request");
            return;
        }
        if ("0".equals(roomNo)) {
            Room room = new Room(String.valueOf(nextNumber++), password,
                    number(request, "lat"), number(request, "lng"));
            rooms.put(room.number, room);
            Member owner = new Member(socket, account);
            owner.adminType = "1";
            room.members.put(account, owner);
            roomOf.put(socket, room);
            send(socket, "createRoom", owner.inTheRoom(room.number));
            return;
        }
        Room room = password == null ? partyRoom(socket, roomNo) : classroom(socket, request, password);
        if (room == null) {
            return;
        }
        if (room.members.size() >= room.limit()) {
            refuse(socket, "roomIsFull", "房间已满");
            return;
        }
        Member member = new Member(socket, account);
        if (room.clock != null) {
            // a game is running: the joiner sees the players at play and leaves
            List<Map<String, String>> list = list(room);
            list.add(member.inTheRoom(room.number));
            send(socket, "broadcastRoomPlayers", list);
            return;
        }
        Member old = room.members.remove(account);
        if (old != null) {
            roomOf.remove(old.socket);
            old.socket.close(1000, "joined again");
        }
        room.members.put(account, member);
        roomOf.put(socket, room);
        send(socket, "broadcastRoomPlayers", list(room));
        broadcast(room, member, "playersGetIntoBroadcast", member.inTheRoom(room.number));
    }

    /** The party room of this number, or null after telling the joiner there is none. */
    private Room partyRoom(WebSocket socket, String roomNo) {
        Room room = rooms.get(roomNo);
        if (room == null || room.password != null) {
            refuse(socket, "noWaitingGameRoom", "房间不存在");
            return null;
        }
        return room;
    }

    /**
     * The nearest classroom of this password within the area, or null after telling the joiner
     * the password is wrong (no room has it) or the room is too far, and closing its socket.
     */
    private Room classroom(WebSocket socket, JsonObject request, String password) {
        double lat = number(request, "lat");
        double lng = number(request, "lng");
        Room nearest = null;
        boolean anyWithPassword = false;
        for (Room r : rooms.values()) {
            if (password.equals(r.password)) {
                anyWithPassword = true;
                if (distance(lat, lng, r.lat, r.lng) <= AREA_METRES
                        && (nearest == null || distance(lat, lng, r.lat, r.lng) < distance(lat, lng, nearest.lat, nearest.lng))) {
                    nearest = r;
                }
            }
        }
        if (nearest == null) {
            refuse(socket, anyWithPassword ? "roomDoesNotInArea" : "passwordIsError",
                    anyWithPassword ? "不在房间范围内" : "密码错误");
            // the app leaves the classroom only when the connection then ends (ProtectedRoomPresenter)
            socket.close(1000, "refused");
        }
        return nearest;
    }

    @Override
    public synchronized void onMessage(WebSocket socket, String text) {
        Room room = roomOf.get(socket);
        JsonObject frame;
        try {
            frame = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        Member member = room == null ? null : member(room, socket);
        if (member == null) {
            return;
        }
        String data = text(frame, "data");
        switch (String.valueOf(text(frame, "cmd"))) {
            case "readyGame":
                if (room.clock == null) {
                    member.gameType = "1";
                    broadcast(room, null, "readyGame", member.inTheRoom(room.number));
                }
                break;
            case "cancelReadyGame":
                if (room.clock == null) {
                    member.gameType = "0";
                    broadcast(room, null, "cancelReadyGame", member.inTheRoom(room.number));
                }
                break;
            case "readyGoGame":
                if ("1".equals(member.adminType) && room.clock == null) {
                    start(room, member, "1".equals(data) ? SUDOKU_SECONDS : GAME_SECONDS);
                }
                break;
            case "playerRecordUp":
                if (room.clock != null && data != null) {
                    try {
                        member.score = (int) Double.parseDouble(data);
                    } catch (NumberFormatException e) {
                        break;
                    }
                    Map<String, String> grade = new LinkedHashMap<>();
                    grade.put("account", member.account);
                    grade.put("num", String.valueOf(member.score));
                    broadcast(room, null, "playerRecordBroadcast", grade);
                }
                break;
            case "gameOver":
                member.over = true;
                if (room.clock != null && allOver(room)) {
                    room.tick = 4;
                }
                break;
            case "shotOffPerson":
                Member kicked = room.members.get(data);
                if ("1".equals(member.adminType) && kicked != null && kicked != member) {
                    send(kicked.socket, "shotOffPerson", "你已被请出房间");
                    kicked.socket.close(1000, "kicked");
                    leave(kicked.socket);
                }
                break;
            default:
                break;
        }
    }

    /** Starts when every member is ready, or tells the owner who pressed start that some are not. */
    private void start(Room room, Member owner, int seconds) {
        for (Member m : room.members.values()) {
            if (!"1".equals(m.gameType)) {
                send(owner.socket, "playerNotReady", "有玩家未准备");
                return;
            }
        }
        for (Member m : room.members.values()) {
            m.gameType = "2";
            m.score = 0;
            m.over = false;
        }
        broadcast(room, null, "gameStart", "1");
        room.tick = seconds + 5;
        long period = Long.getLong("learn.server.tick", 1000L);
        room.clock = timer.scheduleAtFixedRate(() -> tick(room), period, period, TimeUnit.MILLISECONDS);
    }

    private synchronized void tick(Room room) {
        if (room.clock == null) {
            return;
        }
        broadcast(room, null, "gameTime", room.tick);
        if (room.tick <= 3) {
            room.clock.cancel(false);
            room.clock = null;
            List<Member> ranked = new ArrayList<>(room.members.values());
            ranked.sort((a, b) -> b.score - a.score);
            List<Map<String, String>> list = new ArrayList<>();
            for (Member m : ranked) {
                m.gameType = "0";
                list.add(m.inTheRoom(room.number));
            }
            broadcast(room, null, "gameEnd", list);
            broadcast(room, null, "allIdle", room.number);
        } else {
            room.tick--;
        }
    }

    private static boolean allOver(Room room) {
        for (Member m : room.members.values()) {
            if (!m.over) {
                return false;
            }
        }
        return true;
    }

    @Override
    public synchronized void onLeave(WebSocket socket) {
        leave(socket);
    }

    /** Removes the member; the others hear of it, and of a new owner when the owner left. */
    private void leave(WebSocket socket) {
        Room room = roomOf.remove(socket);
        Member member = room == null ? null : member(room, socket);
        if (member == null) {
            return;
        }
        room.members.remove(member.account);
        if (room.members.isEmpty()) {
            if (room.clock != null) {
                room.clock.cancel(false);
            }
            rooms.remove(room.number);
            return;
        }
        Map<String, String> out = new LinkedHashMap<>();
        out.put("account", member.account);
        broadcast(room, null, "playersOutBroadcast", out);
        if ("1".equals(member.adminType)) {
            Member owner = room.members.values().iterator().next();
            owner.adminType = "1";
            Map<String, String> admin = new LinkedHashMap<>();
            admin.put("account", owner.account);
            broadcast(room, null, "newRoomAdmin", admin);
        }
    }

    private static Member member(Room room, WebSocket socket) {
        for (Member m : room.members.values()) {
            if (m.socket == socket) {
                return m;
            }
        }
        return null;
    }

    private static List<Map<String, String>> list(Room room) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Member m : room.members.values()) {
            list.add(m.inTheRoom(room.number));
        }
        return list;
    }

    /** Tells the joiner why it may not join; the socket is left for the app to close or drop. */
    private void refuse(WebSocket socket, String cmd, String message) {
        send(socket, cmd, message);
    }

    private void broadcast(Room room, Member except, String cmd, Object data) {
        for (Iterator<Member> it = room.members.values().iterator(); it.hasNext(); ) {
            Member m = it.next();
            if (m != except) {
                send(m.socket, cmd, data);
            }
        }
    }

    private void send(WebSocket socket, String cmd, Object data) {
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("cmd", cmd);
        frame.put("data", data);
        if (socket.isOpen()) {
            socket.send(gson.toJson(frame));
        }
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String text(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull()) {
            return null;
        }
        return o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : o.get(key).toString();
    }

    private static double number(JsonObject o, String key) {
        try {
            return Double.parseDouble(text(o, key));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
