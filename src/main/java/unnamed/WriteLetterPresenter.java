package unnamed;

import android.media.MediaPlayer;

import com.evlalia.learn.model.game.words.po.PicturesLearnWords;

import java.util.List;

/**
 * 选缺失字母关卡的控制类
 */
public interface WriteLetterPresenter extends WordsContract.CustomsPresenter<WordsContract.QuizView, WordsContract.QuizModel, List<PicturesLearnWords>>,
        LearnCountdownTask.FinishListener {

    List<PicturesLearnWords> getQuestions();

    /**
     * The player of the words' audio.
     */
    MediaPlayer getOptions();

    void addRight();

    void addWrong();

    /**
     * Submits the round: 2 when it was completed, 0 when not.
     */
    int refreshStatus(boolean isComplete);

    void setTimeTask(CountdownPresenter2 timeTask);

    @Override
    void onFinish();
}
