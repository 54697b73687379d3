/*
 * A 9×9 sudoku level; it adds nothing to SudokuLevelPresenter.
 */
package unnamed;

/**
 * 9×9 数独关卡
 */
public class Sudoku9x9Presenter extends SudokuLevelPresenter {

    public Sudoku9x9Presenter(SudokuContract.IView view) {
        super(view);
    }
}
