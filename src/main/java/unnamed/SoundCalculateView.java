/*
 * Presenter of the listen-and-write level (type 2): it hands out the questions, plays a question's
 * number aloud, counts answers right or wrong and takes its clock through setSubPresenter.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

/**
 * 听数写数关卡（type 2）的 Presenter
 */
public interface SoundCalculateView extends CustomsPassContract.Presenter<WordsContract.QuizView, WordsContract.QuizModel, List<BaseCalculateQuestion>> {

    List<BaseCalculateQuestion> getQuestions();

    void onRightAnswer();

    void onWrongAnswer();

    void setSubPresenter(CountdownPresenter2 countdown);

    /**
     * 播放第 index 题的数字读音
     */
    void playSound(int index);
}
