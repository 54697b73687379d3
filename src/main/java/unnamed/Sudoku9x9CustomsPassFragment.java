/*
 * Sets up the sudoku pass for a 9-by-9 grid with digits 1 to 9, driven by Sudoku9x9Presenter and a
 * RenewalPresenter given 1200.
 */
package unnamed;

public class Sudoku9x9CustomsPassFragment extends SudokuCustomsPassBaseFragment {

    @Override
    protected void loadData() {
        new Sudoku9x9Presenter(this).start();
        getPresenter().setSubPresenter(new RenewalPresenter(getPresenter(), getPresenter(), 1200));
    }

    @Override
    protected int getGridSize() {
        return 9;
    }

    @Override
    protected int getNumberRange() {
        return 9;
    }
}
