package unnamed;

import com.evlalia.learn.model.game.words.po.PicturesLearnWords;

import java.util.List;

/**
 * 看图写缺失字母关卡的控制类
 */
public interface MissingLetterPresenter extends WordsContract.CustomsPresenter<WordsContract.QuizView, WordsContract.QuizModel, List<PicturesLearnWords>>,
        LearnCountdownTask.FinishListener {

    List<PicturesLearnWords> getQuestions();

    /**
     * The word of the question at the index, or null when the round is done.
     */
    String getAnswer(int index);

    void addRight();

    void addWrong();

    void setTimeTask(CountdownPresenter2 timeTask);

    @Override
    void onFinish();
}
