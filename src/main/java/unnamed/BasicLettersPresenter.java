package unnamed;

import com.evlalia.learn.model.game.words.po.WordsLetters;

import java.util.List;

/**
 * 大小写字母关卡的控制类
 */
public interface BasicLettersPresenter extends WordsContract.CustomsPresenter<WordsContract.QuizView, WordsContract.QuizModel, List<WordsLetters>>,
        LearnCountdownTask.FinishListener {

    List<WordsLetters> getQuestions();

    /**
     * The question type of BasicLettersAdapter: 1 capital, 2 small, 3 mixed.
     */
    int getCount();

    /**
     * The letters of the question at the index, or null past the last one.
     */
    String getAnswer(int index);

    void addRight();

    void addWrong();

    /**
     * Starts the round with its clock.
     */
    void setTimeTask(CountdownPresenter2 timeTask);

    @Override
    void onFinish();
}
