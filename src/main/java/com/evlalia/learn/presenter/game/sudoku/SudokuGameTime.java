package com.evlalia.learn.presenter.game.sudoku;

/**
 * 数独游戏时间接口
 *
 */

public interface SudokuGameTime {
  //   获取剩余时间
  int getGameOverTime();

  //   获取总时间
  int getGameSumTime();
}
