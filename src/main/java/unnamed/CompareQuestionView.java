/*
 * Level presenter for comparing fractions. The screen reads the questions and each expected symbol
 * as text, reports right and wrong answers, and hands over the countdown clock.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DenominatorQuestion;

import java.util.List;

/**
 * 分数比大小关卡的 Presenter：答案是 >、< 或 =
 */
public interface CompareQuestionView extends CustomsPassContract.Presenter<WordsContract.QuizView, WordsContract.QuizModel, List<DenominatorQuestion>> {

    List<DenominatorQuestion> getQuestions();

    /**
     * 第 index 题的正确答案
     */
    String getAnswer(int index);

    void answerRight();

    void answerWrong();

    void setCountdown(CountdownPresenter2 countdown);
}
