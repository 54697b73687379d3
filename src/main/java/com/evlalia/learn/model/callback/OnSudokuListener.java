/*
 * Callback that receives SudokuData or an error code and message.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.model.game.shudu.po.SudokuData;

public interface OnSudokuListener extends OnResultsListener<SudokuData> {
}
