/*
 * Reuses SudokuFragment with a SudokuPresenter and a RoomRankingPresenter given 1200 in place of
 * the renewal sub-presenter.
 */
package unnamed;

public class SudokuPracticeFragment extends SudokuFragment {

    public static SudokuPracticeFragment newPracticeInstance() {
        return new SudokuPracticeFragment();
    }

    @Override
    protected void loadData() {
        new SudokuPresenter(this);
        getPresenter().setSubPresenter(new RoomRankingPresenter(getPresenter(), getPresenter(), 1200));
    }
}
