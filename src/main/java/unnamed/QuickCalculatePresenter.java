package unnamed;

import java.util.List;

/**
 * 快速口算关卡的基础 Presenter
 * <p>
 * The level's questions come from the model as one list and are kept in items; subclasses that
 * show a list with an empty row at each end pad it in loadQuestions. The round starts when the
 * view hands over its countdown.
 */
public abstract class QuickCalculatePresenter<V extends WordsContract.QuizView, M extends WordsContract.QuizModel, Q>
        extends GradedCustomsPresenter<V, M, List<Q>> implements CustomsPassContract.Presenter<V, M, List<Q>> {

    protected List<Q> items;
    /**
     * The round's clock, set by setCountdown before the round starts, so getPassName may change
     * its duration.
     */
    protected CountdownPresenter2 countdown;

    public QuickCalculatePresenter(V view) {
        super(view);
    }

    @Override
    protected String getPassName(int passId) {
        return QuickCalculateResources.getPassName(passId);
    }

    /**
     * 第 index 题的正确答案文字
     */
    public abstract String getAnswerText(int index);

    public String getAnswer(int index) {
        return getAnswerText(index);
    }

    public List<Q> getQuestions() {
        return items;
    }

    /**
     * 设置计时器并开始本关
     */
    public void setCountdown(CountdownPresenter2 countdown) {
        this.countdown = countdown;
        start(countdown);
    }

    public void setSubPresenter(CountdownPresenter2 countdown) {
        setCountdown(countdown);
    }

    public void answerRight() {
        countCorrect();
    }

    public void answerWrong() {
        countWrong();
    }

    public void onRightAnswer() {
        answerRight();
    }

    public void onWrongAnswer() {
        answerWrong();
    }

    @Override
    public void onSuccess(List<Q> data) {
        loadQuestions(data);
    }

    /**
     * Keeps the list as it came; the list screens override this to pad both ends.
     */
    public void loadQuestions(List<Q> questions) {
        items = questions;
        notifyDataChanged();
    }

    /**
     * The questions are in place: the clock starts and the view shows them.
     */
    public void notifyDataChanged() {
        this.questions = items;
        finishGame();
    }

    /**
     * The clock starts: each screen overrides the one of these it shows its questions with.
     */
    @Override
    public void onTimeUp() {
        getView().setupAdapter();
        getView().showQuestion();
    }
}
