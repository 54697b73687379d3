/*
 * Level presenter for fraction calculation questions. Only one number of each answer is asked for,
 * and right or wrong answers are reported back to it.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DenominatorCalculateQuestion;

import java.util.List;

/**
 * 分数计算关卡（types 97-106）的 Presenter
 */
public interface DenominatorDataSource extends CustomsPassContract.Presenter<WordsContract.QuizView, WordsContract.QuizModel, List<DenominatorCalculateQuestion>> {

    List<DenominatorCalculateQuestion> getQuestions();

    /**
     * 第 position 题答案中被隐藏的分子或分母
     */
    String getAnswerText(int position);

    /**
     * Sends getAnswer to getAnswerText, so callers get the hidden numerator or denominator as a
     * string.
     */
    default String getAnswer(int position) {
        return getAnswerText(position);
    }

    void onAnswerRight();

    void onAnswerWrong();

    /**
     * 设置计时器并开始本关
     */
    void setGamePresenter(CountdownPresenter2 gamePresenter);
}
