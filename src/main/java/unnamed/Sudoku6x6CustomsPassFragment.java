/*
 * Sets up the sudoku pass for a 6-by-6 grid with digits 1 to 6, driven by Sudoku6x6Presenter and a
 * RenewalPresenter given 1200.
 */
package unnamed;

public class Sudoku6x6CustomsPassFragment extends SudokuCustomsPassBaseFragment {

    @Override
    protected void loadData() {
        new Sudoku6x6Presenter(this).start();
        getPresenter().setSubPresenter(new RenewalPresenter(getPresenter(), getPresenter(), 1200));
    }

    @Override
    protected int getGridSize() {
        return 6;
    }

    @Override
    protected int getNumberRange() {
        return 6;
    }
}
