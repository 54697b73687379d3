package unnamed;

import com.evlalia.learn.model.game.po.GradesOfStar;

/**
 * Level (customs pass) screens: the screen, its questions model and its graded presenter.
 */
public interface WordsContract {

    interface QuizView<P> extends AnimatedResultContract.View<P> {

        void showTip(String tip);

        /**
         * Leaves the game for the home screen.
         */
        void goHome();

        void setPassName(String name);

        /**
         * Shows the loaded questions; screens with a question list override it.
         */
        default void setupAdapter() {
        }

        default void onSelectResult(boolean isTrue) {
        }

        default void switchFragment(com.evlalia.code.fragment.BaseFragment fragment) {
            startFragment(fragment);
        }
    }

    /**
     * Questions of one level and the stars of a finished one (see CustomsPassLoader).
     */
    interface QuizModel<T> extends GameRecordContract.GameRecordProvider {

        void getCustomsPassQuestion(int gameType, int customsPass, ResultCallback<T> callback);

        void submitCustomsPassResult(int rightNum, int demand, int timeLimit, int useTime, ResultCallback<GradesOfStar> callback);
    }

    interface CustomsPresenter<V, M, Q> extends GameContract.Presenter<V, M, Q> {

        /**
         * Submits the finished level and shows its stars.
         */
        void updateProgress();

        /**
         * A level ends with its stars instead of a game result.
         */
        @Override
        default void onFinish() {
            updateProgress();
        }
    }
}
