package unnamed;

import com.evlalia.learn.model.game.words.po.WordsLetters;

import java.util.List;

/**
 * 写字母关卡的控制类
 */
public interface WordsLettersView extends WordsContract.CustomsPresenter<WordsContract.QuizView, WordsContract.QuizModel, List<WordsLetters>> {

    List<WordsLetters> getQuestions();

    /**
     * The question type of BasicLettersAdapter: 1 capital, 2 small, 3 mixed.
     */
    int getLetterStates();

    /**
     * The letters of the question at the index, or null past the last one.
     */
    String getAnswer(int index);

    /**
     * Starts the round with its clock.
     */
    void setSubPresenter(CountdownPresenter2 countdown);

    void onRightAnswer();

    void onWrongAnswer();
}
