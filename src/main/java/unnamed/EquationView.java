/*
 * Level presenter for linear equations in one unknown. The screen reads each equation and its
 * answer as text, reports right and wrong answers, and passes in the countdown clock.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.EquationInOneUnknown;

import java.util.List;

/**
 * 一元一次方程关卡的 Presenter：答案是隐藏的那个数
 */
public interface EquationView extends CustomsPassContract.Presenter<WordsContract.QuizView, WordsContract.QuizModel, List<EquationInOneUnknown>> {

    List<EquationInOneUnknown> getQuestions();

    /**
     * 第 index 题的正确答案
     */
    String getAnswer(int index);

    void answerRight();

    void answerWrong();

    void setCountdown(CountdownPresenter2 countdown);
}
