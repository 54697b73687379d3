/*
 * Holds one shared constant, SUDOKU_GAME_TIME, equal to 1200 (20 × 60).
 */
package com.evlalia.learn.model.game.shudu;

public class SudokuConstant {
    public static final int SUDOKU_GAME_TIME = 20 * 60;
}
