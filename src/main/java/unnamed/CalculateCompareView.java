/*
 * Calls the picture comparison screen makes on its presenter: get the questions and each expected
 * sign by index, report right and wrong answers, and set the round's countdown.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

/**
 * 看图比大小关卡（type 4）的 Presenter：答案是 >、< 或 =
 */
public interface CalculateCompareView extends CustomsPassContract.Presenter<WordsContract.QuizView, WordsContract.QuizModel, List<BaseCalculateQuestion>> {

    List<BaseCalculateQuestion> getQuestions();

    /**
     * 第 index 题的正确答案
     */
    String getAnswer(int index);

    void answerRight();

    void answerWrong();

    void setCountdown(CountdownPresenter2 countdown);
}
