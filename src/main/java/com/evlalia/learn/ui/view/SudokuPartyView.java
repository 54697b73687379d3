/*
 * Sudoku view for party play; it adds nothing to SudokuView.
 */
package com.evlalia.learn.ui.view;

public interface SudokuPartyView extends SudokuView {
}
