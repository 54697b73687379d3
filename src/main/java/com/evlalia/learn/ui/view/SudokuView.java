/*
 * Sudoku screen contract; answers map string keys to integer values.
 */
package com.evlalia.learn.ui.view;

import java.util.HashMap;

public interface SudokuView {
    /**
     * 获取用户答案
     */
    HashMap<String, Integer> getUserAnswer();
}
