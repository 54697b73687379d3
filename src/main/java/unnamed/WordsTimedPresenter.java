/*
 * Runs the timed capital and small letter levels as graded levels. AlphabetLoader supplies the
 * letters, and the clock from setTimeTask starts the round. Right and wrong answers feed the
 * inherited counters. The round is submitted either when getAnswer is asked past the last letter
 * or when the clock runs out.
 */
package unnamed;

import com.evlalia.learn.model.game.words.po.WordsFlags;
import com.evlalia.learn.model.game.words.po.WordsLetters;

import java.util.List;

/**
 * 大小写字母关卡的控制类：关卡 0、1、2 分别考大写、小写、混合
 */
public class WordsTimedPresenter extends GradedCustomsPresenter<WordsContract.QuizView, WordsContract.QuizModel, List<WordsLetters>>
        implements BasicLettersPresenter {

    public WordsTimedPresenter(WordsContract.QuizView view) {
        super(view);
        setModel(new AlphabetLoader());
    }

    @Override
    protected String getPassName(int passId) {
        return WordsFlags.getWordsCustomsPassNameToIndex(passId);
    }

    /**
     * The letters appear as the clock starts.
     */
    @Override
    public void onTimeUp() {
        getView().refreshQuestion();
    }

    @Override
    public List<WordsLetters> getQuestions() {
        return questions;
    }

    @Override
    public int getCount() {
        // passId counts from 0, so pass 0 gives 1 and pass 2 gives 3.
        return passId + 1;
    }

    /**
     * Past the last letter the round is done and submitted.
     */
    @Override
    public String getAnswer(int index) {
        if (index < questions.size()) {
            return questions.get(index).getCombine();
        }
        // Index questions.size() marks the end of the round, so the result is sent here and
        // callers get null.
        updateProgress();
        return null;
    }

    @Override
    public void addRight() {
        countCorrect();
    }

    @Override
    public void addWrong() {
        countWrong();
    }

    @Override
    public void setTimeTask(CountdownPresenter2 timeTask) {
        start(timeTask);
    }

    /**
     * The clock ran out: the letters written so far are submitted.
     */
    @Override
    public void onFinish() {
        updateProgress();
    }
}
