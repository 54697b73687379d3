/*
 * Supplies sudoku level data from static tables: two parallel arrays of mipmap resource IDs, a
 * lazily loaded array of level names read from string-array resources, and a factory that builds a
 * level fragment sized by index. Both name getters share one cache, so whichever runs first loads
 * the names through AppData's application context and later calls reuse them. Indices are
 * zero-based; the resource arrays and the factory both cover 0 to 23.
 */
package com.evlalia.learn.model.game.shudu.po;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.R;

import unnamed.BaseAnimatedFragment;
import unnamed.Sudoku4x4CustomsPassFragment;
import unnamed.SudokuCustomsPassBaseFragment;
import unnamed.Sudoku9x9CustomsPassFragment;
import unnamed.Sudoku6x6CustomsPassFragment;

/**
 * Each resource array holds 24 IDs with name suffixes 148 to 171, so index i in the gray array and
 * index i in the colour array carry the same suffix.
 */
public class SudokuFlags {

    /**
     * Name cache; null until a name getter first reads R.array.sudoku_customs_pass_names, and
     * never reset in this class.
     */
    private static String[] SUDOKU_CUSTOMS_PASS_NAME;

    /**
     * 数独关卡【灰色】
     */
    public static final int[] SUDOKU_CUSTOMS_PASS_GRAYS = {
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
    };

    /**
     * 数独关卡【彩色】
     */
    public static final int[] SUDOKU_CUSTOMS_PASS_COLOURS = {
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
    };

    /**
     * 获得数独关卡名字
     *
     * @return 数独所有关卡名字
     */
    public static String[] getSudokuCustomsPassName() {
        // Returns the cached array itself, so a caller writing into it changes what every later
        // call and getSudokuCustomsPassNameToIndex return.
        if (SUDOKU_CUSTOMS_PASS_NAME != null) {
            return SUDOKU_CUSTOMS_PASS_NAME;
        }
        SUDOKU_CUSTOMS_PASS_NAME = AppData.getApplicationContext().getResources()
                .getStringArray(R.array.sudoku_customs_pass_names);
        return SUDOKU_CUSTOMS_PASS_NAME;
    }

    /**
     * 获得数独关卡名字
     *
     * @param index 关卡索引
     * @return 数独指定关卡名字
     */
    public static String getSudokuCustomsPassNameToIndex(int index) {
        // Same lazy load as getSudokuCustomsPassName, then a plain array read; an index below 0 or
        // at or past the array length throws ArrayIndexOutOfBoundsException.
        if (SUDOKU_CUSTOMS_PASS_NAME != null) {
            return SUDOKU_CUSTOMS_PASS_NAME[index];
        }
        SUDOKU_CUSTOMS_PASS_NAME = AppData.getApplicationContext().getResources()
                .getStringArray(R.array.sudoku_customs_pass_names);
        return SUDOKU_CUSTOMS_PASS_NAME[index];
    }

    /**
     * 根据关卡ID获取关卡对应布局
     *
     * @return 关卡布局
     */
    public static BaseAnimatedFragment getSudokuCustomsPassFragment(int i) {
        // Held as the sudoku base type and returned as BaseAnimatedFragment; it stays null for any
        // index the switch does not list.
        SudokuCustomsPassBaseFragment fragment = null;
        // Index ranges pick the board size: 0–3 give 4x4, 4–10 give 6x6 and 11–23 give 9x9, e.g. i
        // = 7 yields a new Sudoku6x6CustomsPassFragment; 24 or -1 match no case and the method
        // returns null.
        switch (i) {
            case 0:
            case 1:
            case 2:
            case 3:
                fragment = new Sudoku4x4CustomsPassFragment();
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                fragment = new Sudoku6x6CustomsPassFragment();
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                fragment = new Sudoku9x9CustomsPassFragment();
                break;
        }
        // A new fragment is built on each call; nothing is cached here.
        return fragment;
    }
}
