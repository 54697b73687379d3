package unnamed;

import android.os.Bundle;

import com.telbetia.code.contract.MvpContract;
import com.telbetia.code.ui.activity.MvpActivity;

/**
 * 游戏页面契约：GameActivity 与它的 Presenter，以及游戏题目页面与题目 Presenter
 */
public interface GameContract {

    /**
     * Presenter of the game activity, chosen by game mode. It opens the first screen on start and
     * decides what closing the game does.
     */
    interface GamePresenter<V, M> extends BasePresenter<V, M> {

        void closeGame();

        CustomsPassStyle asStyle();

        /**
         * The game's store (extras, game index, mode and level) that the screens read and write.
         */
        default CustomsPassStyle getCustomsPassStyle() {
            return asStyle();
        }

        /**
         * The extras the game was started with.
         */
        default Bundle getGameExtras() {
            return asStyle().getArguments();
        }
    }

    /**
     * The game activity as its screens and their presenters see it. The stores are the ones of the
     * activity's presenter under the names the screens use.
     */
    interface GameView<T extends GamePresenter> extends unnamed.GameView {

        default CustomsPassStyle getActivityStore() {
            return getCustomsPassStyle();
        }

        default PartyRoomProvider getDataStore() {
            return getPartyRoomProvider();
        }

        default CustomsPassStyle getGameInfo() {
            return getCustomsPassStyle();
        }

        default CustomsPassStyle getGameData() {
            return getCustomsPassStyle();
        }
    }

    /**
     * A question screen: the clock and progress texts, the result and leaving the screen.
     */
    interface View<P> extends ViewContract.BaseView, MvpContract.BaseMvpView<P> {

        void setTimeText(String time);

        void hideLoading();

        /**
         * Whether the game ended normally; exit() then leaves the screen.
         */
        void setResultOk(boolean ok);

        void exit();

        /**
         * Replaces the question screen with a result screen.
         */
        void showCompleteFragment(com.evlalia.code.fragment.BaseFragment fragment);
    }

    /**
     * Presenter of a question screen: it gets its clock in start, counts right and wrong answers
     * and holds the loaded questions.
     */
    interface Presenter<V, M, Q> extends AnimatedResultContract.Presenter<V, M>, StateContract.StatePresenter<V, M>,
            CountdownPresenter2.CountdownHost {

        void start(CountdownPresenter2 gameController);

        /**
         * Counts one right answer.
         */
        void countCorrect();

        /**
         * Counts one wrong answer.
         */
        void countWrong();

        Q getData();

        void hideLoading();

        MvpActivity getActivity();

        <T extends View> T requireView();

        boolean showExitDialog(int msgResId);

        @Override
        default boolean confirmExit(int msgResId) {
            return showExitDialog(msgResId);
        }

        /**
         * The clock starts: the questions are on screen.
         */
        @Override
        default void onTimeUp() {
        }

        /**
         * The clock ran out: the round's result is submitted.
         */
        @Override
        default void onFinish() {
            submitResult();
        }
    }
}
