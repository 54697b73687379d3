/*
 * Base for quiz presenters that keep a list of questions. A loaded list reaches the subclass's
 * setQuestions through onSuccess, answers are counted through countCorrect and countWrong, and
 * setGamePresenter starts this presenter with the given countdown presenter. Pass names come from
 * QuickCalculateResources by position.
 */
package unnamed;

import java.util.List;

public abstract class QuestionListPresenter<V extends WordsContract.QuizView, M extends WordsContract.QuizModel, Q> extends GradedCustomsPresenter<V, M, List<Q>>
        implements QuestionListContract.Presenter<V, M, Q> {
    public QuestionListPresenter(V view) {
        super(view);
    }

    @Override
    protected String getPassName(int position) {
        return QuickCalculateResources.getPassName(position);
    }

    @Override
    public List<Q> getQuestions() {
        return questions;
    }

    @Override
    public void onSuccess(List<Q> data) {
        setQuestions(data);
    }

    @Override
    public void onAnswerRight() {
        countCorrect();
    }

    @Override
    public void onAnswerWrong() {
        countWrong();
    }

    @Override
    public void setGamePresenter(CountdownPresenter2 gamePresenter) {
        start(gamePresenter);
    }

    /**
     * The clock starts: the view shows the questions.
     */
    @Override
    public void onTimeUp() {
        getView().refreshQuestions();
    }
}
