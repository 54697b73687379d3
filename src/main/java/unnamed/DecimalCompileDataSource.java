/*
 * Level presenter for decimal arithmetic. Each answer is exposed as text, and the countdown
 * presenter is passed in through setGamePresenter.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DecimalNum;

import java.util.List;

/**
 * 小数计算关卡的 Presenter
 */
public interface DecimalCompileDataSource extends CustomsPassContract.Presenter<WordsContract.QuizView, WordsContract.QuizModel, List<DecimalNum>> {

    List<DecimalNum> getQuestions();

    /**
     * 第 position 题的小数答案
     */
    String getAnswerText(int position);

    /**
     * Exposes the decimal answer text under the common getAnswer name that the sibling presenters
     * share.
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
