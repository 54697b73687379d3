/*
 * Sets up the sudoku pass for a 4-by-4 grid with digits 1 to 4, driven by Sudoku4x4Presenter and a
 * RenewalPresenter given 1200.
 */
package unnamed;

public class Sudoku4x4CustomsPassFragment extends SudokuCustomsPassBaseFragment {

    @Override
    protected void loadData() {
        new Sudoku4x4Presenter(this).start();
        getPresenter().setSubPresenter(new RenewalPresenter(getPresenter(), getPresenter(), 1200));
    }

    @Override
    protected int getGridSize() {
        return 4;
    }

    @Override
    protected int getNumberRange() {
        return 4;
    }
}
