// Part of the stand-in backend server (see LearnServer): the commands of free play, single-game
// results and party rooms, and the room service of the WebSocket (PartyRooms).
package com.evlalia.learn.stub.server;

import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.api.exception.LearnApiException;
import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * personal_center, send_game_invite_message, add_game_record, add_game_num and the free-play
 * question lists quick_mode, character_discriminate, colour_discriminate, sudoku and
 * sound_discriminate. Questions of a room are seeded by its number, so every player of a room
 * gets the same ones.
 */
final class PartyCommands {

    /** Plays of one game after which an achievement level is reached (AchievementsFlag). */
    private static final int[] ACHIEVEMENT_PLAYS = {50, 100, 150, 200};
    private static final String[][] CHARACTERS = {
            {"人", "rén"}, {"口", "kǒu"}, {"手", "shǒu"}, {"山", "shān"}, {"水", "shuǐ"}, {"火", "huǒ"},
            {"木", "mù"}, {"日", "rì"}, {"月", "yuè"}, {"田", "tián"}, {"土", "tǔ"}, {"天", "tiān"},
            {"大", "dà"}, {"小", "xiǎo"}, {"上", "shàng"}, {"下", "xià"}, {"中", "zhōng"}, {"花", "huā"},
            {"鸟", "niǎo"}, {"鱼", "yú"}, {"马", "mǎ"}, {"牛", "niú"}, {"羊", "yáng"}, {"云", "yún"}};
    /** Two colours and what they mix to. */
    private static final String[][] MIXES = {
            {"#FF0000", "#FFFF00", "#FF8000"}, {"#0000FF", "#FFFF00", "#00A000"},
            {"#FF0000", "#0000FF", "#800080"}, {"#FF0000", "#FFFFFF", "#FFC0CB"},
            {"#000000", "#FFFFFF", "#808080"}, {"#0000FF", "#FFFFFF", "#87CEFA"}};
    /** Sounds of the listening game: the answers and the pitch of the tone that stands for each. */
    private static final String[] SOUND_NAMES = {"小狗", "小猫", "小鸟", "青蛙", "汽车", "钢琴"};
    private static final int[] SOUND_PITCHES = {220, 330, 880, 150, 110, 523};

    private final LearnServer server;
    private final ServerState state;
    /** userId → the game key and mode of the user's last add_game_record. */
    private final Map<String, String[]> lastGame = new HashMap<>();
    /** userId + game key + mode → best grade. */
    private final Map<String, Integer> records = new HashMap<>();
    /** userId + game key → number of plays. */
    private final Map<String, Integer> plays = new HashMap<>();
    /** The registered commands, whose plays game_achievement reads. */
    private static PartyCommands registered;

    private PartyCommands(LearnServer server) {
        this.server = server;
        this.state = server.state;
    }

    /** Number of plays of a game by a user (see BreakThroughCommands' game_achievement). */
    static int plays(String userId, String game) {
        PartyCommands c = registered;
        if (c == null) {
            return 0;
        }
        synchronized (c) {
            return c.plays.getOrDefault(userId + "/" + game, 0);
        }
    }

    static void register(LearnServer server) {
        PartyCommands c = new PartyCommands(server);
        registered = c;
        for (int i = 0; i < SOUND_NAMES.length; i++) {
            server.putFile("sound/" + i + ".wav", "audio/wav", tone(SOUND_PITCHES[i], 4000));
        }
        server.command("personal_center", c::personalCenter);
        server.command("send_game_invite_message", c::sendInvite);
        server.command("add_game_record", c::addGameRecord);
        server.command("add_game_num", c::addGameNum);
        server.command("quick_mode", c::quickQuestions);
        server.command("character_discriminate", c::characterQuestions);
        server.command("colour_discriminate", c::colourQuestions);
        server.command("sudoku", c::sudoku);
        server.command("sound_discriminate", c::soundQuestions);
        server.rooms(new PartyRooms());
    }

    /** The user; with flag "true" it serves as a room player's profile (account = userId). */
    private Object personalCenter(ApiCall call) throws LearnApiException {
        return state.knownUser(call.text("userId"));
    }

    /** Queues a game invite (messageType 1) for every receiver. */
    private Object sendInvite(ApiCall call) throws LearnApiException {
        ServerState.UserRecord sender = state.knownUser(call.text("sendUserId"));
        JsonElement receivers = call.data.get("receiveUserId");
        if (receivers == null || !receivers.isJsonArray() || call.text("roomId") == null) {
            throw new LearnApiException(CallbackConstant.PARAMETER_IS_NULL, "参数为空");
        }
        Map<String, String> content = new LinkedHashMap<>();
        content.put("roomId", call.text("roomId"));
        content.put("gameType", call.text("gameType"));
        content.put("content", call.text("content"));
        for (JsonElement receiver : receivers.getAsJsonArray()) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("userMsgId", "invite" + (state.gameInvites.size() + 1));
            message.put("sendUserId", sender.userId);
            message.put("receiveUserId", receiver.getAsString());
            message.put("content", new com.google.gson.Gson().toJson(content));
            message.put("sendTime", System.currentTimeMillis());
            message.put("status", 0);
            message.put("messageType", 1);
            message.put("nickName", sender.nickName);
            message.put("headImage", sender.headImage);
            message.put("sex", sender.sex);
            state.gameInvites.add(message);
        }
        return "ok";
    }

    /** Counts one play; add_game_num that follows does not name the game, so it is remembered. */
    private Object addGameRecord(ApiCall call) throws LearnApiException {
        ServerState.UserRecord u = state.knownUser(call.text("userId"));
        String game = call.text("gameType");
        if (game == null) {
            throw new LearnApiException(CallbackConstant.PARAMETER_IS_NULL, "gameType 为空");
        }
        lastGame.put(u.userId, new String[]{game, String.valueOf(call.text("gameMode"))});
        plays.merge(u.userId + "/" + game, 1, Integer::sum);
        SocialCommands.noteGameRecord(state, u.userId, game, call.text("gameMode"));
        return "ok";
    }

    /**
     * The award of a finished game: experience for the right answers (doubled for first place in
     * a room), a new record when the grade beats the user's best of this game and mode, and an
     * achievement when the plays reach a level.
     */
    private Object addGameNum(ApiCall call) throws LearnApiException {
        ServerState.UserRecord u = state.knownUser(call.text("userId"));
        String[] game = lastGame.getOrDefault(u.userId, new String[]{"quick_calculate", "singleMode"});
        int grade = call.number("grade", 0);
        int rightNum = call.number("rightNum", 0);
        int rank = call.number("num", 0);
        Map<String, Object> award = new LinkedHashMap<>();
        int numEmpiric = rightNum + (rank == 1 ? rightNum : 0);
        String key = u.userId + "/" + game[0] + "/" + game[1];
        Integer best = records.get(key);
        boolean breakRecord = grade > 0 && (best == null || grade > best);
        if (breakRecord) {
            records.put(key, grade);
        }
        int achievement = 0;
        int count = plays.getOrDefault(u.userId + "/" + game[0], 0);
        for (int i = 0; i < ACHIEVEMENT_PLAYS.length; i++) {
            if (count == ACHIEVEMENT_PLAYS[i]) {
                achievement = i + 1;
            }
        }
        award.put("numEmpiric", numEmpiric);
        award.put("isBreakRecord", breakRecord);
        award.put("breakRecordEmpiric", breakRecord ? 10 : 0);
        award.put("breakRecordCoin", breakRecord ? 5 : 0);
        award.put("achievementEmpiric", achievement == 0 ? 0 : 20 * achievement);
        award.put("achievementName", achievement);
        u.empiricValue += numEmpiric + (breakRecord ? 10 : 0) + (achievement == 0 ? 0 : 20 * achievement);
        if (breakRecord) {
            state.changeCoins(u, 5, 2);
        }
        return award;
    }

    /** Sixty sums, differences, products and quotients; the level widens the numbers. */
    private Object quickQuestions(ApiCall call) {
        Random random = random(call);
        int max = 10 + 10 * Math.max(0, Math.min(call.number("level", 0), 9));
        List<Map<String, Integer>> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            int sign = random.nextInt(4);
            int front;
            int back;
            int result;
            if (sign == 0) {
                front = random.nextInt(max + 1);
                back = random.nextInt(max + 1);
                result = front + back;
            } else if (sign == 1) {
                front = random.nextInt(max + 1);
                back = random.nextInt(front + 1);
                result = front - back;
            } else {
                int a = 1 + random.nextInt(9);
                int b = 1 + random.nextInt(9);
                front = sign == 2 ? a : a * b;
                back = b;
                result = sign == 2 ? a * b : a;
            }
            Map<String, Integer> q = new LinkedHashMap<>();
            q.put("frontNum", front);
            q.put("backNum", back);
            q.put("sign", sign);
            q.put("result", result);
            list.add(q);
        }
        return list;
    }

    private Object characterQuestions(ApiCall call) {
        List<String[]> all = new ArrayList<>();
        Collections.addAll(all, CHARACTERS);
        Collections.shuffle(all, random(call));
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] c : all) {
            Map<String, String> q = new LinkedHashMap<>();
            q.put("character", c[0]);
            q.put("pronunciation", c[1]);
            list.add(q);
        }
        return list;
    }

    /** Mix two colours: the mixed colour is among four options at index. */
    private Object colourQuestions(ApiCall call) {
        Random random = random(call);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            String[] mix = MIXES[random.nextInt(MIXES.length)];
            List<String> options = new ArrayList<>();
            options.add(mix[2]);
            while (options.size() < 4) {
                String other = MIXES[random.nextInt(MIXES.length)][2];
                if (!options.contains(other)) {
                    options.add(other);
                }
            }
            Collections.shuffle(options, random);
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("index", options.indexOf(mix[2]));
            q.put("answerList", options);
            q.put("frontColour", mix[0]);
            q.put("backColour", mix[1]);
            q.put("mixColour", mix[2]);
            list.add(q);
        }
        return list;
    }

    /** A 9×9 sudoku: a shuffled valid grid and the same grid with 40 cells blanked (0). */
    private Object sudoku(ApiCall call) {
        Random random = random(call);
        List<Integer> digits = new ArrayList<>();
        for (int d = 1; d <= 9; d++) {
            digits.add(d);
        }
        Collections.shuffle(digits, random);
        int[][] answer = new int[9][9];
        int[][] question = new int[9][9];
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                answer[r][c] = digits.get((r * 3 + r / 3 + c) % 9);
                question[r][c] = answer[r][c];
            }
        }
        for (int blanks = 0; blanks < 40; ) {
            int r = random.nextInt(9);
            int c = random.nextInt(9);
            if (question[r][c] != 0) {
                question[r][c] = 0;
                blanks++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("question", question);
        data.put("answer", answer);
        return data;
    }

    /** Sound questions: a served tone each, three options, result the index of the right one. */
    private Object soundQuestions(ApiCall call) {
        Random random = random(call);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            int sound = random.nextInt(SOUND_NAMES.length);
            List<String> options = new ArrayList<>();
            options.add(SOUND_NAMES[sound]);
            while (options.size() < 3) {
                String other = SOUND_NAMES[random.nextInt(SOUND_NAMES.length)];
                if (!options.contains(other)) {
                    options.add(other);
                }
            }
            Collections.shuffle(options, random);
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("audioUrl", server.url("/files/sound/" + sound + ".wav"));
            q.put("answerList", options);
            q.put("result", String.valueOf(options.indexOf(SOUND_NAMES[sound])));
            list.add(q);
        }
        return list;
    }


    /** Seeded by the room number when there is one, so a room's players share the questions. */
    private static Random random(ApiCall call) {
        String roomNo = call.text("roomNo");
        return roomNo == null || roomNo.isEmpty() ? new Random() : new Random(roomNo.hashCode());
    }

    /** A sine tone (silence at 0 Hz) of n samples as 8 kHz 8-bit mono WAV. */
    static byte[] tone(int hertz, int n) {
        int rate = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        int32(out, 36 + n);
        out.write('W'); out.write('A'); out.write('V'); out.write('E');
        out.write('f'); out.write('m'); out.write('t'); out.write(' ');
        int32(out, 16);
        int16(out, 1);
        int16(out, 1);
        int32(out, rate);
        int32(out, rate);
        int16(out, 1);
        int16(out, 8);
        out.write('d'); out.write('a'); out.write('t'); out.write('a');
        int32(out, n);
        for (int i = 0; i < n; i++) {
            out.write((int) (128 + 100 * Math.sin(2 * Math.PI * hertz * i / rate)));
        }
        return out.toByteArray();
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        int16(out, v & 0xFFFF);
        int16(out, v >>> 16);
    }

    private static void int16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xFF);
        out.write((v >>> 8) & 0xFF);
    }
}
