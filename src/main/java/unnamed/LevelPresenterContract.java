package unnamed;

import java.util.List;

/**
 * Presenter of a colour level: its clock, the right and wrong answers, and the loaded questions.
 */
public interface LevelPresenterContract<V, M, Q> extends CustomsPassContract.Presenter<V, M, List<Q>> {

    /**
     * Sets the level clock and starts the level.
     */
    void attachCountdown(CountdownPresenter2 countdown);

    void onRightAnswer();

    void onWrongAnswer();

    /**
     * The level's questions arrived; the clock starts after this.
     */
    void onDataLoaded(List<Q> list);
}
