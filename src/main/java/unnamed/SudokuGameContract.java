/*
 * Contract of the free sudoku screen: its view is also a result screen and shows pages as
 * completion fragments, and its presenter is also the callback for loaded data and for renewals,
 * answering both through defaults.
 */
package unnamed;

import com.evlalia.code.fragment.BaseFragment;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.po.WhenTheRenewal;

import java.util.HashMap;

/**
 * 自由数独页面：一道 9x9 数独，时间到了可以用金币续时
 */
public interface SudokuGameContract {

    interface IView extends AnimatedResultContract.View<IPresenter>, SudokuContract.View<IPresenter> {

        @Override
        HashMap<String, Integer> getAnswers();

        @Override
        default void showPage(BaseFragment fragment) {
            // Every page shown here goes through showCompleteFragment.
            showCompleteFragment(fragment);
        }
    }

    interface IPresenter extends SudokuContract.Presenter, RenewalContract.RenewalView, ResultCallback {

        void setData(Object data);

        @Override
        default void onSuccess(Object data) {
            // Loaded data reaches the presenter only through setData.
            setData(data);
        }

        /**
         * Sets the game's clock and starts loading the puzzle.
         */
        default void setSubPresenter(CountdownPresenter2 countdown) {
            start(countdown);
        }

        /**
         * submit is the same call as onSubmit.
         */
        default void submit() {
            onSubmit();
        }

        default int[][] getSudokuQuestions() {
            return getQuestionGrid();
        }

        /**
         * The clock starts: the puzzle is shown.
         */
        @Override
        default void onTimeUp() {
            ((IView) requireView()).showQuestion();
        }

        @Override
        default void onRenewed(WhenTheRenewal renewal) {
            // The toast fills toast_renewal_succeed with the seconds bought; a refusal shows the
            // server's message as it came.
            MyToast.getInstance().Short(getActivity().getString(R.string.toast_renewal_succeed, renewal.getSecond())).show();
        }

        @Override
        default void onRenewalRefused(String message) {
            MyToast.getInstance().Short(message).show();
        }
    }
}
