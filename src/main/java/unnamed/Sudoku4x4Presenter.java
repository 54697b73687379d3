/*
 * A 4×4 sudoku level; it adds nothing to SudokuLevelPresenter.
 */
package unnamed;

/**
 * 4×4 数独关卡
 */
public class Sudoku4x4Presenter extends SudokuLevelPresenter {

    public Sudoku4x4Presenter(SudokuContract.IView view) {
        super(view);
    }
}
