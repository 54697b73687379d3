/*
 * Level presenter for comparing decimals. It exposes each answer as a comparison symbol and takes
 * answer reports through onAnswerRight and onAnswerWrong.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DecimalNum;

import java.util.List;

/**
 * 小数比大小关卡（types 73-75）的 Presenter
 */
public interface DecimalCompareDataSource extends CustomsPassContract.Presenter<WordsContract.QuizView, WordsContract.QuizModel, List<DecimalNum>> {

    List<DecimalNum> getQuestions();

    /**
     * 第 position 题两个小数的关系：>、< 或 =
     */
    String getCompareSymbol(int position);

    /**
     * Makes the symbol available under the getAnswer name that the sibling level presenters use,
     * so the screen can read it like any other answer.
     */
    default String getAnswer(int position) {
        return getCompareSymbol(position);
    }

    void onAnswerRight();

    void onAnswerWrong();

    /**
     * 设置计时器并开始本关
     */
    void setGamePresenter(CountdownPresenter2 gamePresenter);
}
