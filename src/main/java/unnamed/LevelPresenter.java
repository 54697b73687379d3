/*
 * Common presenter for list-based level quizzes. attachCountdown starts the game with the given
 * countdown, and the answer callbacks map to the correct and wrong counters. Loaded data passes
 * through onDataLoaded, where subclasses can set up their views, before it reaches the parent's
 * onSuccess. Pass names come from ColorFlag by level index.
 */
package unnamed;

import com.evlalia.learn.model.game.color.po.ColorFlag;

import java.util.List;

/**
 * 关卡题目选择
 *
 */
public class LevelPresenter<V extends WordsContract.QuizView, M extends WordsContract.QuizModel, Q> extends GradedCustomsPresenter<V, M, List<Q>> implements LevelPresenterContract<V, M, Q> {

    public LevelPresenter(V view) {
        super(view);
    }

    @Override
    protected String getPassName(int levelIndex) {
        return ColorFlag.getColorCustomsPassNameToIndex(levelIndex);
    }

    @Override
    public void attachCountdown(CountdownPresenter2 countdown) {
        // start stores the countdown and runs initGame, which begins loading the questions.
        start(countdown);
    }

    @Override
    public void onRightAnswer() {
        countCorrect();
    }

    @Override
    public void onWrongAnswer() {
        countWrong();
    }

    /**
     * Loaded questions go through onDataLoaded, where subclasses prepare their views first.
     */
    @Override
    public void onSuccess(List<Q> data) {
        onDataLoaded(data);
    }

    @Override
    public void onDataLoaded(List<Q> list) {
        // This calls the parent's onSuccess, not this class's, so it does not loop back into
        // onDataLoaded.
        super.onSuccess(list);
    }

    /**
     * The clock starts: the view shows the questions.
     */
    @Override
    public void onTimeUp() {
        getView().showQuestions();
    }
}
