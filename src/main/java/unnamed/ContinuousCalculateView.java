/*
 * Level presenter for three-number chained calculation questions. The screen reads the question
 * list and each correct answer string, reports every right or wrong answer, and supplies the
 * countdown clock.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.BaseContinuousCalculateQuestion;

import java.util.List;

/**
 * 三数连续计算关卡的 Presenter：列表首尾各有一个空位
 */
public interface ContinuousCalculateView extends CustomsPassContract.Presenter<WordsContract.QuizView, WordsContract.QuizModel, List<BaseContinuousCalculateQuestion>> {

    List<BaseContinuousCalculateQuestion> getQuestions();

    /**
     * 第 index 题的正确答案
     */
    String getAnswer(int index);

    void answerRight();

    void answerWrong();

    void setCountdown(CountdownPresenter2 countdown);
}
