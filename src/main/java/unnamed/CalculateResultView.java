/*
 * Level presenter for picture calculation questions. The screen reads the question list and each
 * answer string, reports right and wrong answers, and supplies the countdown through setCountdown.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

/**
 * 看图计算关卡（types 5-10）的 Presenter
 */
public interface CalculateResultView extends CustomsPassContract.Presenter<WordsContract.QuizView, WordsContract.QuizModel, List<BaseCalculateQuestion>> {

    List<BaseCalculateQuestion> getQuestions();

    /**
     * 第 index 题的正确答案
     */
    String getAnswer(int index);

    void answerRight();

    void answerWrong();

    void setCountdown(CountdownPresenter2 countdown);
}
