/*
 * Supplies word-game level data from static tables: two parallel arrays of mipmap resource IDs, a
 * lazily loaded array of level names read from string-array resources, and a factory that maps a
 * level index to a new fragment of one of eight types. Both name getters share one cache, so
 * whichever is called first loads R.array.words_customs_pass_names through AppData's application
 * context and later calls reuse it. The factory has a default branch, so it returns a fragment for
 * every int, including negatives and indices past the end of the resource arrays.
 */
package com.evlalia.learn.model.game.words.po;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.R;

import unnamed.BaseAnimatedFragment;
import unnamed.LetterWritingFragment;
import unnamed.WordsBasicLettersFragment;
import unnamed.PassBaseFragment;
import unnamed.WordsPictureCardsFragment;
import unnamed.WordsMissingLetterFragment;
import unnamed.WordsPicSelectWordsFragment;
import unnamed.WordsSelectLetterFragment;
import unnamed.WordsPicSelectWordsAltFragment;
import unnamed.WordsMatchingFragment;

/**
 * The gray and colour arrays each hold 101 IDs with suffixes 132 to 232, paired by index, so
 * indices 0 to 100 are valid in both; suffixes 148 to 171 are the same resources the sudoku arrays
 * use, here at indices 16 to 39.
 */
public class WordsFlags {

    /**
     * Name cache; null until the first getter call, never reset in this class, and separate from
     * the sudoku name cache.
     */
    private static String[] WORDS_CUSTOMS_PASS_NAME;

    /**
     * 关卡【灰色】
     */
    public static final int[] WORDS_CUSTOMS_PASS_GRAYS = {
            R.mipmap.ic_customs_pass_gray_132,
            R.mipmap.ic_customs_pass_gray_133,
            R.mipmap.ic_customs_pass_gray_134,
            R.mipmap.ic_customs_pass_gray_135,
            R.mipmap.ic_customs_pass_gray_136,
            R.mipmap.ic_customs_pass_gray_137,
            R.mipmap.ic_customs_pass_gray_138,
            R.mipmap.ic_customs_pass_gray_139,
            R.mipmap.ic_customs_pass_gray_140,
            R.mipmap.ic_customs_pass_gray_141,
            R.mipmap.ic_customs_pass_gray_142,
            R.mipmap.ic_customs_pass_gray_143,
            R.mipmap.ic_customs_pass_gray_144,
            R.mipmap.ic_customs_pass_gray_145,
            R.mipmap.ic_customs_pass_gray_146,
            R.mipmap.ic_customs_pass_gray_147,
            R.mipmap.ic_customs_pass_gray_148,
            R.mipmap.ic_customs_pass_gray_149,
            R.mipmap.ic_customs_pass_gray_150,
            R.mipmap.ic_customs_pass_gray_151,
            R.mipmap.ic_customs_pass_gray_152,
            R.mipmap.ic_customs_pass_gray_153,
            R.mipmap.ic_customs_pass_gray_154,
            R.mipmap.ic_customs_pass_gray_155,
            R.mipmap.ic_customs_pass_gray_156,
            R.mipmap.ic_customs_pass_gray_157,
            R.mipmap.ic_customs_pass_gray_158,
            R.mipmap.ic_customs_pass_gray_159,
            R.mipmap.ic_customs_pass_gray_160,
            R.mipmap.ic_customs_pass_gray_161,
            R.mipmap.ic_customs_pass_gray_162,
            R.mipmap.ic_customs_pass_gray_163,
            R.mipmap.ic_customs_pass_gray_164,
            R.mipmap.ic_customs_pass_gray_165,
            R.mipmap.ic_customs_pass_gray_166,
            R.mipmap.ic_customs_pass_gray_167,
            R.mipmap.ic_customs_pass_gray_168,
            R.mipmap.ic_customs_pass_gray_169,
            R.mipmap.ic_customs_pass_gray_170,
            R.mipmap.ic_customs_pass_gray_171,
            R.mipmap.ic_customs_pass_gray_172,
            R.mipmap.ic_customs_pass_gray_173,
            R.mipmap.ic_customs_pass_gray_174,
            R.mipmap.ic_customs_pass_gray_175,
            R.mipmap.ic_customs_pass_gray_176,
            R.mipmap.ic_customs_pass_gray_177,
            R.mipmap.ic_customs_pass_gray_178,
            R.mipmap.ic_customs_pass_gray_179,
            R.mipmap.ic_customs_pass_gray_180,
            R.mipmap.ic_customs_pass_gray_181,
            R.mipmap.ic_customs_pass_gray_182,
            R.mipmap.ic_customs_pass_gray_183,
            R.mipmap.ic_customs_pass_gray_184,
            R.mipmap.ic_customs_pass_gray_185,
            R.mipmap.ic_customs_pass_gray_186,
            R.mipmap.ic_customs_pass_gray_187,
            R.mipmap.ic_customs_pass_gray_188,
            R.mipmap.ic_customs_pass_gray_189,
            R.mipmap.ic_customs_pass_gray_190,
            R.mipmap.ic_customs_pass_gray_191,
            R.mipmap.ic_customs_pass_gray_192,
            R.mipmap.ic_customs_pass_gray_193,
            R.mipmap.ic_customs_pass_gray_194,
            R.mipmap.ic_customs_pass_gray_195,
            R.mipmap.ic_customs_pass_gray_196,
            R.mipmap.ic_customs_pass_gray_197,
            R.mipmap.ic_customs_pass_gray_198,
            R.mipmap.ic_customs_pass_gray_199,
            R.mipmap.ic_customs_pass_gray_200,
            R.mipmap.ic_customs_pass_gray_201,
            R.mipmap.ic_customs_pass_gray_202,
            R.mipmap.ic_customs_pass_gray_203,
            R.mipmap.ic_customs_pass_gray_204,
            R.mipmap.ic_customs_pass_gray_205,
            R.mipmap.ic_customs_pass_gray_206,
            R.mipmap.ic_customs_pass_gray_207,
            R.mipmap.ic_customs_pass_gray_208,
            R.mipmap.ic_customs_pass_gray_209,
            R.mipmap.ic_customs_pass_gray_210,
            R.mipmap.ic_customs_pass_gray_211,
            R.mipmap.ic_customs_pass_gray_212,
            R.mipmap.ic_customs_pass_gray_213,
            R.mipmap.ic_customs_pass_gray_214,
            R.mipmap.ic_customs_pass_gray_215,
            R.mipmap.ic_customs_pass_gray_216,
            R.mipmap.ic_customs_pass_gray_217,
            R.mipmap.ic_customs_pass_gray_218,
            R.mipmap.ic_customs_pass_gray_219,
            R.mipmap.ic_customs_pass_gray_220,
            R.mipmap.ic_customs_pass_gray_221,
            R.mipmap.ic_customs_pass_gray_222,
            R.mipmap.ic_customs_pass_gray_223,
            R.mipmap.ic_customs_pass_gray_224,
            R.mipmap.ic_customs_pass_gray_225,
            R.mipmap.ic_customs_pass_gray_226,
            R.mipmap.ic_customs_pass_gray_227,
            R.mipmap.ic_customs_pass_gray_228,
            R.mipmap.ic_customs_pass_gray_229,
            R.mipmap.ic_customs_pass_gray_230,
            R.mipmap.ic_customs_pass_gray_231,
            R.mipmap.ic_customs_pass_gray_232,
    };

    /**
     * 关卡【彩色】
     */
    public static final int[] WORDS_CUSTOMS_PASS_COLOURS = {
            R.mipmap.ic_customs_pass_colours_132,
            R.mipmap.ic_customs_pass_colours_133,
            R.mipmap.ic_customs_pass_colours_134,
            R.mipmap.ic_customs_pass_colours_135,
            R.mipmap.ic_customs_pass_colours_136,
            R.mipmap.ic_customs_pass_colours_137,
            R.mipmap.ic_customs_pass_colours_138,
            R.mipmap.ic_customs_pass_colours_139,
            R.mipmap.ic_customs_pass_colours_140,
            R.mipmap.ic_customs_pass_colours_141,
            R.mipmap.ic_customs_pass_colours_142,
            R.mipmap.ic_customs_pass_colours_143,
            R.mipmap.ic_customs_pass_colours_144,
            R.mipmap.ic_customs_pass_colours_145,
            R.mipmap.ic_customs_pass_colours_146,
            R.mipmap.ic_customs_pass_colours_147,
            R.mipmap.ic_customs_pass_colours_148,
            R.mipmap.ic_customs_pass_colours_149,
            R.mipmap.ic_customs_pass_colours_150,
            R.mipmap.ic_customs_pass_colours_151,
            R.mipmap.ic_customs_pass_colours_152,
            R.mipmap.ic_customs_pass_colours_153,
            R.mipmap.ic_customs_pass_colours_154,
            R.mipmap.ic_customs_pass_colours_155,
            R.mipmap.ic_customs_pass_colours_156,
            R.mipmap.ic_customs_pass_colours_157,
            R.mipmap.ic_customs_pass_colours_158,
            R.mipmap.ic_customs_pass_colours_159,
            R.mipmap.ic_customs_pass_colours_160,
            R.mipmap.ic_customs_pass_colours_161,
            R.mipmap.ic_customs_pass_colours_162,
            R.mipmap.ic_customs_pass_colours_163,
            R.mipmap.ic_customs_pass_colours_164,
            R.mipmap.ic_customs_pass_colours_165,
            R.mipmap.ic_customs_pass_colours_166,
            R.mipmap.ic_customs_pass_colours_167,
            R.mipmap.ic_customs_pass_colours_168,
            R.mipmap.ic_customs_pass_colours_169,
            R.mipmap.ic_customs_pass_colours_170,
            R.mipmap.ic_customs_pass_colours_171,
            R.mipmap.ic_customs_pass_colours_172,
            R.mipmap.ic_customs_pass_colours_173,
            R.mipmap.ic_customs_pass_colours_174,
            R.mipmap.ic_customs_pass_colours_175,
            R.mipmap.ic_customs_pass_colours_176,
            R.mipmap.ic_customs_pass_colours_177,
            R.mipmap.ic_customs_pass_colours_178,
            R.mipmap.ic_customs_pass_colours_179,
            R.mipmap.ic_customs_pass_colours_180,
            R.mipmap.ic_customs_pass_colours_181,
            R.mipmap.ic_customs_pass_colours_182,
            R.mipmap.ic_customs_pass_colours_183,
            R.mipmap.ic_customs_pass_colours_184,
            R.mipmap.ic_customs_pass_colours_185,
            R.mipmap.ic_customs_pass_colours_186,
            R.mipmap.ic_customs_pass_colours_187,
            R.mipmap.ic_customs_pass_colours_188,
            R.mipmap.ic_customs_pass_colours_189,
            R.mipmap.ic_customs_pass_colours_190,
            R.mipmap.ic_customs_pass_colours_191,
            R.mipmap.ic_customs_pass_colours_192,
            R.mipmap.ic_customs_pass_colours_193,
            R.mipmap.ic_customs_pass_colours_194,
            R.mipmap.ic_customs_pass_colours_195,
            R.mipmap.ic_customs_pass_colours_196,
            R.mipmap.ic_customs_pass_colours_197,
            R.mipmap.ic_customs_pass_colours_198,
            R.mipmap.ic_customs_pass_colours_199,
            R.mipmap.ic_customs_pass_colours_200,
            R.mipmap.ic_customs_pass_colours_201,
            R.mipmap.ic_customs_pass_colours_202,
            R.mipmap.ic_customs_pass_colours_203,
            R.mipmap.ic_customs_pass_colours_204,
            R.mipmap.ic_customs_pass_colours_205,
            R.mipmap.ic_customs_pass_colours_206,
            R.mipmap.ic_customs_pass_colours_207,
            R.mipmap.ic_customs_pass_colours_208,
            R.mipmap.ic_customs_pass_colours_209,
            R.mipmap.ic_customs_pass_colours_210,
            R.mipmap.ic_customs_pass_colours_211,
            R.mipmap.ic_customs_pass_colours_212,
            R.mipmap.ic_customs_pass_colours_213,
            R.mipmap.ic_customs_pass_colours_214,
            R.mipmap.ic_customs_pass_colours_215,
            R.mipmap.ic_customs_pass_colours_216,
            R.mipmap.ic_customs_pass_colours_217,
            R.mipmap.ic_customs_pass_colours_218,
            R.mipmap.ic_customs_pass_colours_219,
            R.mipmap.ic_customs_pass_colours_220,
            R.mipmap.ic_customs_pass_colours_221,
            R.mipmap.ic_customs_pass_colours_222,
            R.mipmap.ic_customs_pass_colours_223,
            R.mipmap.ic_customs_pass_colours_224,
            R.mipmap.ic_customs_pass_colours_225,
            R.mipmap.ic_customs_pass_colours_226,
            R.mipmap.ic_customs_pass_colours_227,
            R.mipmap.ic_customs_pass_colours_228,
            R.mipmap.ic_customs_pass_colours_229,
            R.mipmap.ic_customs_pass_colours_230,
            R.mipmap.ic_customs_pass_colours_231,
            R.mipmap.ic_customs_pass_colours_232,
    };

    /**
     * 获得单词关卡名字
     *
     * @return 单词多有关卡名字
     */
    public static String[] getWordsCustomsPassName() {
        // Returns the cached array itself, so edits made by a caller show up in every later
        // lookup, including getWordsCustomsPassNameToIndex.
        if (WORDS_CUSTOMS_PASS_NAME != null) {
            return WORDS_CUSTOMS_PASS_NAME;
        }
        WORDS_CUSTOMS_PASS_NAME = AppData.getApplicationContext().getResources()
                .getStringArray(R.array.words_customs_pass_names);
        return WORDS_CUSTOMS_PASS_NAME;
    }

    /**
     * 获得单词关卡名字
     *
     * @param index 对应的索引
     * @return 指定单词关卡名字
     */
    public static String getWordsCustomsPassNameToIndex(int index) {
        // Loads the same way as getWordsCustomsPassName before indexing; an index outside the
        // resource array, e.g. -1, throws ArrayIndexOutOfBoundsException and does not return null.
        if (WORDS_CUSTOMS_PASS_NAME != null) {
            return WORDS_CUSTOMS_PASS_NAME[index];
        }
        WORDS_CUSTOMS_PASS_NAME = AppData.getApplicationContext().getResources()
                .getStringArray(R.array.words_customs_pass_names);
        return WORDS_CUSTOMS_PASS_NAME[index];
    }

    /**
     * 根据关卡ID获取关卡对应布局
     *
     * @return 关卡布局
     */
    public static BaseAnimatedFragment getWordsCustomsPassFragment(int i) {
        // Held as the pass base type so each case can assign its own subtype; the default branch
        // means it is never null at the return.
        PassBaseFragment fragment = null;
        // Indices 4 to 19 run in cycles of four: 4k gives WordsPictureCardsFragment, 4k+1
        // WordsPicSelectWordsFragment, 4k+2 WordsPicSelectWordsAltFragment and 4k+3
        // WordsMissingLetterFragment, for k from 1 to 4; e.g. 13 = 4·3+1 gives
        // WordsPicSelectWordsFragment. From 20 on, WordsPicSelectWordsAltFragment alternates with
        // another type by parity, as the groups below show.
        switch (i) {
            // Indices 0 to 2 share one type; 3 is the only index that gives LetterWritingFragment.
            case 0:
            case 1:
            case 2:
                fragment = new WordsBasicLettersFragment();
                break;
            case 3:
                fragment = new LetterWritingFragment();
                break;
            // Each value is 4k+3 for k from 1 to 4, the last step of each four-index cycle.
            case 7:
            case 11:
            case 15:
            case 19:
                fragment = new WordsMissingLetterFragment();
                break;
            // Odd indices 21 to 29 only; their even neighbours 20 to 30 go to
            // WordsPicSelectWordsAltFragment, so 20 to 30 alternate between the two types.
            case 21:
            case 23:
            case 25:
            case 27:
            case 29:
                fragment = new WordsSelectLetterFragment();
                break;
            // Each value is 4k+1 for k from 1 to 4.
            case 5:
            case 9:
            case 13:
            case 17:
                fragment = new WordsPicSelectWordsFragment();
                break;
            // Each value is 4k for k from 1 to 4; 0 is absent because the first group takes 0 to
            // 2.
            case 4:
            case 8:
            case 12:
            case 16:
                fragment = new WordsPictureCardsFragment();
                break;
            // This group joins several runs: 6, 10, 14 and 18 (4k+2), every even index 20 to 42,
            // every odd index 43 to 59, then 60 and every odd index 61 to 75; e.g. 42 and 43 both
            // land here, while 41 and 44 fall to the default.
            case 6:
            case 10:
            case 14:
            case 18:
            case 20:
            case 22:
            case 24:
            case 26:
            case 28:
            case 30:
            case 32:
            case 34:
            case 36:
            case 38:
            case 40:
            case 42:
            case 43:
            case 45:
            case 47:
            case 49:
            case 51:
            case 53:
            case 55:
            case 57:
            case 59:
            // 60 sits between two odd runs, so 59, 60 and 61 all map here in a row.
            case 60:
            case 61:
            case 63:
            case 65:
            case 67:
            case 69:
            case 71:
            case 73:
            case 75:
                fragment = new WordsPicSelectWordsAltFragment();
                break;
            // Takes every index not listed above: odd 31 to 41, even 44 to 58, even 62 to 74,
            // everything from 76 up, and all negatives; e.g. 50 or 100 gives a new
            // WordsMatchingFragment.
            default:
                fragment = new WordsMatchingFragment();
                break;
        }
        // A new fragment is built on each call; nothing is cached here.
        return fragment;
    }
}
