/*
 * Level presenter for two-number calculation questions. The screen reads the questions and each
 * correct answer as text, reports every right or wrong answer, and receives its countdown clock.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

/**
 * 两数计算关卡的 Presenter：列表首尾各有一个空位
 */
public interface CalculateResultListView extends CustomsPassContract.Presenter<WordsContract.QuizView, WordsContract.QuizModel, List<BaseCalculateQuestion>> {

    List<BaseCalculateQuestion> getQuestions();

    /**
     * 第 index 题的正确答案
     */
    String getAnswer(int index);

    void answerRight();

    void answerWrong();

    /**
     * Gives the presenter the clock that times this level.
     */
    void setCountdown(CountdownPresenter2 countdown);
}
