package unnamed;

import android.media.MediaPlayer;

import com.evlalia.learn.model.game.words.po.PicturesSelectWords;

import java.util.List;

/**
 * 看图选词、选释义关卡的控制类
 */
public interface PicSelectWordsPresenter extends WordsContract.CustomsPresenter<WordsContract.QuizView, WordsContract.QuizModel, List<PicturesSelectWords>>,
        LearnCountdownTask.FinishListener {

    List<PicturesSelectWords> getQuestions();

    /**
     * The player of the words' audio.
     */
    MediaPlayer getOptions();

    void addRight();

    void addWrong();

    /**
     * Every question is answered: the round is submitted.
     */
    void finishPass();

    void setTimeTask(CountdownPresenter2 timeTask);

    @Override
    void onFinish();
}
