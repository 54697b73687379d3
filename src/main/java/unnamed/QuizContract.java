package unnamed;

import java.util.List;

/**
 * Presenter of a timed quiz: its questions arrive as one list and each answer is counted right or
 * wrong.
 */
public interface QuizContract<V, M, Q> extends GameContract.Presenter<V, M, List<Q>> {

    /**
     * The questions are loaded: the round can begin.
     */
    void onQuestionsLoaded(List<Q> questions);

    default void onDataLoaded(List<Q> list) {
        onQuestionsLoaded(list);
    }

    default void onRightAnswer() {
        countCorrect();
    }

    default void onWrongAnswer() {
        countWrong();
    }
}
