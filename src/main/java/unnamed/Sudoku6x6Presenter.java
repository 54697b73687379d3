/*
 * A 6×6 sudoku level; it adds nothing to SudokuLevelPresenter.
 */
package unnamed;

/**
 * 6×6 数独关卡
 */
public class Sudoku6x6Presenter extends SudokuLevelPresenter {

    public Sudoku6x6Presenter(SudokuContract.IView view) {
        super(view);
    }
}
