/*
 * Runs the letter-writing level: ShuffledAlphabetLoader supplies the questions, and right and
 * wrong answers feed the inherited tallies.
 */
package unnamed;

/**
 * 写字母关卡的控制类：打乱的字母表写三遍，大小写混合
 */
public class WordsLettersPresenter extends WordsTimedPresenter implements WordsLettersView {

    public WordsLettersPresenter(WordsContract.QuizView view) {
        super(view);
        setModel(new ShuffledAlphabetLoader());
    }

    @Override
    public int getLetterStates() {
        // 3 selects the mixed capital-and-small question type.
        return 3;
    }

    @Override
    public void setSubPresenter(CountdownPresenter2 countdown) {
        // The clock handed in here starts the round.
        setTimeTask(countdown);
    }

    @Override
    public void onRightAnswer() {
        addRight();
    }

    @Override
    public void onWrongAnswer() {
        addWrong();
    }

    /**
     * The letters appear as the clock starts.
     */
    @Override
    public void onTimeUp() {
        getView().showQuestion();
    }
}
