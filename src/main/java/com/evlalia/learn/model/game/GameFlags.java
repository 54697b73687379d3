/*
 * Maps between game and mode indexes, server type strings, localized names and icon resources.
 * Game indexes 0 to 7 are read at the same position in GAME_TYPE, GAME_ICON and the all_game_name
 * array. Mode indexes 0 to 2 are read at the same position in GAME_MODE_TAG and the game_mode
 * array. The name arrays are filled from application resources when the class initializes. Tag and
 * type lookups fall back to index 0 when nothing matches, while index lookups throw on
 * out-of-range input.
 */
package com.evlalia.learn.model.game;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.R;

public class GameFlags {

    public static final String GAME_DATA_STR = "gameData";
    public static final String RIGHT_NUMBER = "rightNumber";
    public static final String LEVEL_STR = "level";
    public static final String GAME_MODE_STR = "gameMode";
    public static final String COMPLETION_BACK_ID_STR = "backId";
    public static final String GAME_INDEX_STR = "gameIndex";
    public static final String MILITARY_EXPLOITS_STR = "militaryExploits";

    /**
     * Mode indexes: SINGLE_MODE_INT 0 maps to the tag singleMode and to the first game_mode entry.
     */
    public static final int SINGLE_MODE_INT = 0;
    public static final int CREWS_MODE_INT = 1;
    public static final int CLASS_ROOM_INT = 2;

    /**
     * Game indexes shared by GAME_TYPE, GAME_ICON and ALL_GAME_NAME; for example, RESOLUTION_COLOR
     * 3 gives the type colour_discriminate.
     */
    public static final int FAST_OPERATION = 0;
    public static final int STUDY = 1;
    public static final int TONAL_DISCRIMINATION = 2;
    public static final int RESOLUTION_COLOR = 3;
    public static final int ARGUE_WORD = 4;
    public static final int WORD = 5;
    public static final int SKETCH = 6;
    public static final int EXERCISES = 7;

    private static final int[] GAME_ICON = {R.mipmap.ic_quick, R.mipmap.ic_sudoku,
            R.mipmap.ic_acousmatagnosis, R.mipmap.ic_color, R.mipmap.distinguish_words,
            R.mipmap.ic_word, R.mipmap.ic_sketch, R.mipmap.ic_example};

    // Created at class initialization so the localized name arrays are loaded before any lookup
    private static GameFlags gameFlags = new GameFlags();

    /**
     * These two have no initializers. Static initializers run in textual order, so an initializer
     * here would run after the constructor call above and overwrite the loaded array.
     */
    private static String ALL_GAME_MODE[];
    private static String ALL_GAME_NAME[];
    private static final String GAME_MODE_TAG[] = {"singleMode", "teamMode", "classMode"};
    public static final String GAME_TYPE[] = {"quick_calculate", "sudoku", "sound_discriminate", "colour_discriminate", "character_discriminate", "words", "quick_write", "exercises"};

    /**
     * Each construction rereads both arrays through AppData's application context, which must
     * already be available when the class loads.
     */
    public GameFlags() {
        ALL_GAME_NAME = AppData.getApplicationContext().getResources().getStringArray(R.array.all_game_name);
        ALL_GAME_MODE = AppData.getApplicationContext().getResources().getStringArray(R.array.game_mode);
    }

    /**
     * Index lookups do no range check: mode 3 or game index 8 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String modeIndexToTag(int mode) {
        return GAME_MODE_TAG[mode];
    }

    public static String modeIndexToName(int mode) {
        return ALL_GAME_MODE[mode];
    }

    /**
     * An unmatched tag, or null, falls back to the first mode name; equals is called on the
     * constant, so null does not throw.
     */
    public static String modeTagToName(String mode) {
        for (int i = 0; i < GAME_MODE_TAG.length; i++)
            if (GAME_MODE_TAG[i].equals(mode)) return ALL_GAME_MODE[i];
        return ALL_GAME_MODE[0];
    }

    public static String gameIndexToGameName(int index) {
        return ALL_GAME_NAME[index];
    }

    public static String gameIndexToGameType(int index) {
        return GAME_TYPE[index];
    }

    /**
     * An unknown type returns 0, the same value as FAST_OPERATION, so the result alone cannot tell
     * a miss from quick_calculate.
     */
    public static int gameTypeToGameIndex(String index) {
        for (int i = 0; i < GAME_TYPE.length; i++)
            if (GAME_TYPE[i].equals(index)) return i;
        return 0;
    }

    public static String gameTypeToGameName(String index) {
        for (int i = 0; i < GAME_TYPE.length; i++)
            if (GAME_TYPE[i].equals(index)) return ALL_GAME_NAME[i];
        return ALL_GAME_NAME[0];
    }

    public static int gameIndexToGameIcon(int index) {
        return GAME_ICON[index];
    }

    public static int gameTypeToGameIcon(String index) {
        for (int i = 0; i < GAME_TYPE.length; i++)
            if (GAME_TYPE[i].equals(index)) return GAME_ICON[i];
        return GAME_ICON[0];
    }
}
