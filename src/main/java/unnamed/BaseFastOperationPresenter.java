package unnamed;

import java.util.List;

/**
 * Presenter of the mental arithmetic screen: a list of sums whose answers are written by hand.
 */
public interface BaseFastOperationPresenter extends QuizContract {

    /**
     * The sums, with an empty item at each end of the list.
     */
    List getQuestions();

    /**
     * The answer of the sum at this position of the list.
     */
    int getAnswer(int position);

    /**
     * Sets the round's clock and starts loading the sums.
     */
    default void setGamePresenter(CountdownPresenter2 countdown) {
        start(countdown);
    }

    default void onAnswerRight() {
        onRightAnswer();
    }

    default void onAnswerWrong() {
        onWrongAnswer();
    }

    /**
     * The clock starts: the sums are shown.
     */
    @Override
    default void onTimeUp() {
        ((AnimatedResultContract.View) requireView()).refreshQuestions();
    }
}
