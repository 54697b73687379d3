/*
 * Level presenter for picking a number from a picture. Answers are reported through onRightAnswer
 * and onWrongAnswer, and the clock arrives through setSubPresenter.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

/**
 * 数图选数关卡（type 1）的 Presenter
 */
public interface EmptyViewA extends CustomsPassContract.Presenter<WordsContract.QuizView, WordsContract.QuizModel, List<BaseCalculateQuestion>> {

    List<BaseCalculateQuestion> getQuestions();

    void onRightAnswer();

    void onWrongAnswer();

    void setSubPresenter(CountdownPresenter2 countdown);
}
