/*
 * Sort level (type 29) presenter: the view reads the questions and each slot's answer, checks
 * filled slots together, and reports each outcome as right or wrong under the clock given by
 * setCountdown.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.SortQuestion;

import java.util.List;
import java.util.Map;

/**
 * 排序关卡（type 29）的 Presenter：每题三个空位
 */
public interface SortView extends CustomsPassContract.Presenter<WordsContract.QuizView, WordsContract.QuizModel, List<SortQuestion>> {

    List<SortQuestion> getQuestions();

    /**
     * 第 question 题第 answerIndex 个位置的正确答案
     */
    String getAnswerAt(int question, int answerIndex);

    /**
     * 已写的各个空位（位置 → 写下的数）是否都正确
     */
    boolean checkAnswers(int index, Map<Integer, String> answerMap);

    void answerRight();

    void answerWrong();

    void setCountdown(CountdownPresenter2 countdown);
}
