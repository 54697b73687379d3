// Part of the stand-in backend server (see LearnServer): the break-through (level map) commands.
package com.evlalia.learn.stub.server;

import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.api.exception.LearnApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * break_through_mode (the questions of a level, from the generator of its game),
 * break_through_return_star (the stars of a finished level against its standards),
 * break_through_progress (the stars of each level played, in level order) and game_achievement.
 */
public final class BreakThroughCommands {

    /** The questions of one level of a game; null lets the app build them itself. */
    public interface QuestionGenerator {
        Object questions(int level, Random random);
    }

    /** Generators by game key; each game's questions class registers its own. */
    private static final Map<String, QuestionGenerator> GENERATORS = new HashMap<>();

    static {
        generator("quick_calculate", QuickCalculateQuestions::questions);
        generator("character_discriminate", (level, random) -> CharsWordsQuestions.literacyQuestions(level));
        generator("words", (level, random) -> CharsWordsQuestions.wordsQuestions(level));
        generator("colour_discriminate", ColourSudokuCommands::colourQuestions);
        generator("sudoku", ColourSudokuCommands::sudokuQuestions);
    }

    /** Question-count standards of 1, 2 and 3 stars (the app's own default). */
    static final double[] COUNT_STANDARDS = {5, 9, 12};
    /** Right-answer shares of 1, 2 and 3 stars on the word passes that show percentages. */
    static final double[] SHARE_STANDARDS = {0.6, 0.8, 0.9};
    /** Seconds of 3, 2 and 1 stars on timed passes (sudoku shows 10, 15 and 20 minutes). */
    static final double[] SUDOKU_SECONDS = {600, 900, 1200};
    static final double[] TIMED_SECONDS = {60, 120, 180};
    /** Word passes whose standards are shares of right answers (CompleteFragment's list). */
    private static final int[] SHARE_PASSES = {5, 6, 9, 10, 13, 14, 17, 18, 20, 22, 24, 26, 28, 30, 32,
            34, 36, 38, 40, 42, 43, 45, 47, 49, 51, 53, 55, 57, 59, 60, 61, 63, 65, 67, 69, 71, 73, 75};
    /** Word passes whose standard is a question count. */
    private static final int COUNT_WORD_PASS = 3;

    private final ServerState state;
    /** The last level asked for by each user: {game key, level}; the star request names neither. */
    private final Map<String, Object[]> lastLevel = new HashMap<>();
    /** Stars by user, game key and level index (level - 1). */
    private final Map<String, List<Integer>> stars = new HashMap<>();
    private final Random random = new Random();

    private BreakThroughCommands(LearnServer server) {
        this.state = server.state;
    }

    static void register(LearnServer server) {
        BreakThroughCommands c = new BreakThroughCommands(server);
        server.command("break_through_mode", c::mode);
        server.command("break_through_return_star", c::returnStar);
        server.command("break_through_progress", c::progress);
        server.command("game_achievement", c::achievements);
    }

    /** Sets the question generator of a game key. */
    public static synchronized void generator(String gameKey, QuestionGenerator generator) {
        GENERATORS.put(gameKey, generator);
    }

    private Object mode(ApiCall call) throws LearnApiException {
        String userId = state.knownUser(call.text("userId")).userId;
        String type = required(call, "type");
        int level = call.number("level", 1);
        QuestionGenerator generator;
        synchronized (BreakThroughCommands.class) {
            generator = GENERATORS.get(type);
        }
        if (generator == null) {
            throw new LearnApiException(CallbackConstant.PARAMETER_TRANSBOUNDARY, "type 不存在");
        }
        synchronized (this) {
            lastLevel.put(userId, new Object[]{type, level});
        }
        return generator.questions(level, random);
    }

    private Object returnStar(ApiCall call) throws LearnApiException {
        String userId = state.knownUser(call.text("userId")).userId;
        Object[] last;
        synchronized (this) {
            last = lastLevel.get(userId);
        }
        if (last == null) {
            throw new LearnApiException(CallbackConstant.PARAMETER_IS_NULL, "没有进行中的关卡");
        }
        String type = (String) last[0];
        int level = (Integer) last[1];
        // the colour passes send their pass index as the level; the others send it plus one
        int pass = type.equals("colour_discriminate") ? level : level - 1;
        double[] levels = standards(type, pass);
        int starNum = stars(type, pass, levels, call.number("rightNum", 0),
                Math.max(1, call.number("questionNum", 1)), call.number("playSecs", 0));
        state.noteAnswers(userId, type, Math.max(1, call.number("questionNum", 1)), call.number("rightNum", 0));
        synchronized (this) {
            List<Integer> list = stars.computeIfAbsent(userId + "/" + type, k -> new ArrayList<>());
            int index = level - 1;
            while (list.size() <= index) {
                list.add(0);
            }
            // stars never go down
            list.set(index, Math.max(list.get(index), starNum));
        }
        Map<String, Object> grades = new HashMap<>();
        grades.put("starNum", starNum);
        grades.put("levels", levels);
        return grades;
    }

    private synchronized Object progress(ApiCall call) throws LearnApiException {
        String userId = state.knownUser(call.text("userId")).userId;
        List<Integer> list = stars.get(userId + "/" + required(call, "type"));
        // no level played yet: no data (030001)
        return list == null ? null : new ArrayList<>(list);
    }

    /** Plays per game and their level: 50, 100, 150 and 200 plays reach levels 1 to 4. */
    private Object achievements(ApiCall call) throws LearnApiException {
        String userId = state.knownUser(call.text("userId")).userId;
        List<Map<String, Object>> list = new ArrayList<>();
        for (String game : new String[]{"quick_calculate", "character_discriminate", "colour_discriminate",
                "sudoku", "sound_discriminate", "words"}) {
            int plays = PartyCommands.plays(userId, game);
            Map<String, Object> a = new HashMap<>();
            a.put("gameName", game);
            a.put("gameNum", plays);
            a.put("level", Math.min(4, plays / 50));
            list.add(a);
        }
        return list;
    }

    /** Standards of 1, 2 and 3 stars, as CompleteFragment shows them for the game and pass. */
    static double[] standards(String type, int pass) {
        if (type.equals("sudoku")) {
            return SUDOKU_SECONDS;
        }
        if (type.equals("words")) {
            if (pass == COUNT_WORD_PASS) {
                return COUNT_STANDARDS;
            }
            for (int p : SHARE_PASSES) {
                if (p == pass) {
                    return SHARE_STANDARDS;
                }
            }
            return TIMED_SECONDS;
        }
        return COUNT_STANDARDS;
    }

    /**
     * Stars reached: counts and shares of right answers must reach each standard; on timed
     * standards (seconds, best first) a finished level must take at most each time.
     */
    static int stars(String type, int pass, double[] levels, int rightNum, int questionNum, int playSecs) {
        int n = 0;
        if (levels == SUDOKU_SECONDS || levels == TIMED_SECONDS) {
            if (rightNum <= 0) {
                return 0;
            }
            for (double seconds : levels) {
                if (playSecs <= seconds) {
                    n++;
                }
            }
            return n;
        }
        double value = levels == SHARE_STANDARDS ? (double) rightNum / questionNum : rightNum;
        for (double standard : levels) {
            if (value >= standard) {
                n++;
            }
        }
        return n;
    }


    private static String required(ApiCall call, String key) throws LearnApiException {
        String value = call.text(key);
        if (value == null || value.isEmpty()) {
            throw new LearnApiException(CallbackConstant.PARAMETER_IS_NULL, key + " 为空");
        }
        return value;
    }
}
