/*
 * Holds a sudoku puzzle grid and its solved grid behind getters only; no code here ever sets them.
 */
package com.evlalia.learn.model.game.shudu.po;

/**
 * 数独题目：question 中 0 为空格，answer 为完整答案
 */

public class SudokuData {

    private int[][] question;
    private int[][] answer;

    public int[][] getQuestion() {
        return question;
    }

    public int[][] getAnswer() {
        return answer;
    }
}
