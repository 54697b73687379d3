/*
 * Graded pass presenter that names each level through LiteracyFlag from its pass id. It exposes
 * the loaded questions, passes right and wrong answers to the parent's counters, and starts the
 * round with a countdown child presenter.
 */
package unnamed;

import com.evlalia.learn.model.game.literacy.po.LiteracyFlag;

/**
 * 有命名关卡，开启等级评定的Presenter
 */
public class NamedLevelPresenter<V extends WordsContract.QuizView, M extends WordsContract.QuizModel, Q> extends GradedCustomsPresenter<V, M, Q> {

    public NamedLevelPresenter(V view) {
        super(view);
    }

    @Override
    protected String getPassName(int passId) {
        // The lookup uses the pass id that initGame read from the shared bundle.
        return LiteracyFlag.getLiteracyCustomsPassNameToIndex(passId);
    }

    public Q getDataList() {
        return questions;
    }

    /**
     * Starts the round with its clock.
     */
    public void addChildPresenter(CountdownPresenter2 countdown) {
        start(countdown);
    }

    public void onRightAnswer() {
        countCorrect();
    }

    public void onWrongAnswer() {
        countWrong();
    }

    /**
     * The clock starts: the view shows the questions.
     */
    @Override
    public void onTimeUp() {
        getView().refreshQuestion();
    }
}
