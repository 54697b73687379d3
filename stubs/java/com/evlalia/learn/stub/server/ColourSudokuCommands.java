// Part of the stand-in backend server (see LearnServer): the colour and sudoku level questions and
// the coin-paid extra time of the sudoku levels.
package com.evlalia.learn.stub.server;

import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.api.exception.LearnApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * user_add_game_time, and the questions of break_through_mode for colour_discriminate and sudoku,
 * made by rule: colours are "#rrggbb" from the RYB colour wheel, a mix is the midpoint of its two
 * colours on the wheel, and each sudoku is cut from a random full grid down to a puzzle whose
 * solution is unique.
 */
public final class ColourSudokuCommands {

    /** Seconds one revive adds, and what it costs in coins. */
    static final int RENEWAL_SECONDS = 180;
    static final int RENEWAL_COIN = 10;

    /** The twelve colours of the RYB wheel, red first, in wheel order. */
    static final String[] WHEEL = {
            "#fe2712", "#fc600a", "#fb9902", "#fccc1a", "#fefe33", "#b2d732",
            "#66b032", "#347c98", "#0247fe", "#4424d6", "#8601af", "#c21460"
    };

    /** Cards, colour groups and cards per group of the half-pass levels 11 to 22 (by 11 + index). */
    private static final int[][] HALF_PASS = {
            {6, 3, 2}, {6, 3, 2}, {8, 4, 2}, {8, 4, 2}, {8, 4, 2}, {12, 3, 4},
            {12, 3, 4}, {12, 4, 3}, {12, 4, 3}, {12, 6, 2}, {12, 6, 2}, {12, 6, 2}
    };

    private final ServerState state;
    /** Revives each user has bought. */
    private final Map<String, Integer> renewals = new HashMap<>();

    private ColourSudokuCommands(ServerState state) {
        this.state = state;
    }

    static void register(LearnServer server) {
        ColourSudokuCommands c = new ColourSudokuCommands(server.state);
        server.command("user_add_game_time", c::addGameTime);
    }

    /**
     * flag false tells the offer ({second, times, coin}); flag true buys it with the user's coins,
     * or refuses with BE_SHORT_OF_GOLD_COINS when the user has fewer.
     */
    private Object addGameTime(ApiCall call) throws LearnApiException {
        ServerState.UserRecord user = state.knownUser(call.text("userId"));
        int times = renewals.containsKey(user.userId) ? renewals.get(user.userId) : 0;
        if ("true".equals(call.text("flag"))) {
            if (user.coin < RENEWAL_COIN) {
                throw new LearnApiException(CallbackConstant.BE_SHORT_OF_GOLD_COINS, "金币不足");
            }
            state.changeCoins(user, -RENEWAL_COIN, 3);
            renewals.put(user.userId, ++times);
        }
        Map<String, Object> renewal = new HashMap<>();
        renewal.put("second", RENEWAL_SECONDS);
        renewal.put("times", times);
        renewal.put("coin", RENEWAL_COIN);
        return renewal;
    }

    /**
     * Questions of a colour level (level = pass id): ColorStore lists for 9 and 10, colour card
     * rows for 11 to 22, and null for the levels the app builds itself.
     */
    public static Object colourQuestions(int level, Random random) {
        List<Object> questions = new ArrayList<>();
        if (level == 9 || level == 10) {
            for (int i = 0; i < 10; i++) {
                questions.add(colorStore(random));
            }
        } else if (level >= 11 && level <= 22) {
            for (int i = 0; i < 10; i++) {
                questions.add(halfPassCards(HALF_PASS[level - 11], random));
            }
        } else {
            return null;
        }
        return questions;
    }

    /** Two wheel colours two or four steps apart, their midpoint as the mix, among four options. */
    static Map<String, Object> colorStore(Random random) {
        int front = random.nextInt(WHEEL.length);
        int step = random.nextBoolean() ? 2 : 4;
        int back = (front + step) % WHEEL.length;
        int mix = (front + step / 2) % WHEEL.length;
        List<String> options = new ArrayList<>();
        options.add(WHEEL[mix]);
        while (options.size() < 4) {
            String other = WHEEL[random.nextInt(WHEEL.length)];
            if (!options.contains(other)) {
                options.add(other);
            }
        }
        Collections.shuffle(options, random);
        Map<String, Object> store = new HashMap<>();
        store.put("frontColour", WHEEL[front]);
        store.put("backColour", WHEEL[back]);
        store.put("mixColour", WHEEL[mix]);
        store.put("answerList", options);
        store.put("index", options.indexOf(WHEEL[mix]));
        return store;
    }

    /** {cards, groups, perGroup}: groups distinct colours, each perGroup times, shuffled. */
    private static String[] halfPassCards(int[] shape, Random random) {
        List<String> colours = new ArrayList<>();
        Collections.addAll(colours, WHEEL);
        Collections.shuffle(colours, random);
        List<String> cards = new ArrayList<>();
        for (int g = 0; g < shape[1]; g++) {
            for (int k = 0; k < shape[2]; k++) {
                cards.add(colours.get(g));
            }
        }
        Collections.shuffle(cards, random);
        return cards.toArray(new String[shape[0]]);
    }

    /**
     * The sudoku of a level (level = pass id + 1): 4×4 for 1 to 4, 6×6 for 5 to 11, 9×9 above,
     * with more blanks on later levels, as a one-item list of {question, answer}.
     */
    public static Object sudokuQuestions(int level, Random random) {
        int size = level <= 4 ? 4 : level <= 11 ? 6 : 9;
        int blanks = size == 4 ? 5 + level : size == 6 ? 9 + level : 24 + level;
        return Collections.singletonList(sudoku(size, blanks, random));
    }

    /** A {question, answer} of the given size whose question has a unique solution. */
    public static Map<String, int[][]> sudoku(int size, int blanks, Random random) {
        int[][] answer = new int[size][size];
        fill(answer, 0, random);
        int[][] question = new int[size][];
        for (int r = 0; r < size; r++) {
            question[r] = answer[r].clone();
        }
        List<Integer> cells = new ArrayList<>();
        for (int i = 0; i < size * size; i++) {
            cells.add(i);
        }
        Collections.shuffle(cells, random);
        int removed = 0;
        for (int cell : cells) {
            if (removed == blanks) {
                break;
            }
            int r = cell / size;
            int c = cell % size;
            int value = question[r][c];
            question[r][c] = 0;
            if (countSolutions(question, 2) == 1) {
                removed++;
            } else {
                question[r][c] = value;
            }
        }
        Map<String, int[][]> data = new HashMap<>();
        data.put("question", question);
        data.put("answer", answer);
        return data;
    }

    /** Rows and columns of one box: 2×2 for 4, 2×3 for 6, 3×3 for 9. */
    private static int boxRows(int size) {
        return size == 9 ? 3 : 2;
    }

    private static int boxCols(int size) {
        return size / boxRows(size);
    }

    static boolean allowed(int[][] grid, int r, int c, int v) {
        int size = grid.length;
        for (int i = 0; i < size; i++) {
            if (grid[r][i] == v || grid[i][c] == v) {
                return false;
            }
        }
        int br = r - r % boxRows(size);
        int bc = c - c % boxCols(size);
        for (int i = br; i < br + boxRows(size); i++) {
            for (int j = bc; j < bc + boxCols(size); j++) {
                if (grid[i][j] == v) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Fills the grid from cell {@code cell} on with digits in random order; false if stuck. */
    private static boolean fill(int[][] grid, int cell, Random random) {
        int size = grid.length;
        if (cell == size * size) {
            return true;
        }
        int r = cell / size;
        int c = cell % size;
        List<Integer> digits = new ArrayList<>();
        for (int v = 1; v <= size; v++) {
            digits.add(v);
        }
        Collections.shuffle(digits, random);
        for (int v : digits) {
            if (allowed(grid, r, c, v)) {
                grid[r][c] = v;
                if (fill(grid, cell + 1, random)) {
                    return true;
                }
            }
        }
        grid[r][c] = 0;
        return false;
    }

    /** How many solutions the grid has, counting no further than {@code limit}. */
    static int countSolutions(int[][] grid, int limit) {
        int size = grid.length;
        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) {
                if (grid[r][c] == 0) {
                    int count = 0;
                    for (int v = 1; v <= size && count < limit; v++) {
                        if (allowed(grid, r, c, v)) {
                            grid[r][c] = v;
                            count += countSolutions(grid, limit - count);
                        }
                    }
                    grid[r][c] = 0;
                    return count;
                }
            }
        }
        return 1;
    }
}
