/*
 * Level presenter for number-tracing questions. It has no getAnswer method; the screen reads the
 * questions, reports right and wrong answers, and supplies the clock.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

/**
 * 描写数字关卡（type 0）的 Presenter：题目的 result 即要写的数字
 */
public interface EmptyCalculateView extends CustomsPassContract.Presenter<WordsContract.QuizView, WordsContract.QuizModel, List<BaseCalculateQuestion>> {

    List<BaseCalculateQuestion> getQuestions();

    void answerRight();

    void answerWrong();

    void setCountdown(CountdownPresenter2 countdown);
}
