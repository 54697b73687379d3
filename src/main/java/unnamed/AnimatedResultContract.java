package unnamed;

import com.evlalia.code.fragment.BaseFragment;

import java.util.HashMap;

/**
 * Question screens that show a right or wrong mark after each answer.
 */
public interface AnimatedResultContract {

    interface View<P> extends GameContract.View<P> {

        void setTitle(String title);

        /**
         * Replaces this screen with the fragment.
         */
        void startFragment(BaseFragment fragment);

        void setCanBack(boolean canBack);

        void goBack();

        /**
         * Shows the right or wrong mark for the last answer.
         */
        void showAnswerResult(boolean isTrue);

        /*
         * The presenter's questions are ready or moved on. Each screen overrides the one its
         * presenter calls; the others do nothing.
         */

        default void refreshQuestion() {
        }

        default void showQuestion() {
        }

        default void showQuestions() {
        }

        default void refreshQuestions() {
        }

        default void resetQuestion() {
        }

        default void showHint(String hint) {
        }

        default void showSkipNodeText(String text) {
        }

        default void setAnswerText(String text) {
        }

        default void showAnswerResult(boolean isTrue, int index) {
            showAnswerResult(isTrue);
        }

        /**
         * The answers filled in so far, by cell; null on screens without such answers.
         */
        default HashMap<String, Integer> getAnswers() {
            return null;
        }
    }

    interface Presenter<V, M> extends AnimatedContract.Presenter<V, M> {

        /**
         * Asks whether to leave the game; true when the back key is handled.
         */
        boolean confirmExit(int msgResId);
    }
}
