/*
 * Picture-select level presenter: words with audio load through its model, and both finishing
 * every question and running out of time submit progress.
 */
package unnamed;

import com.evlalia.learn.model.game.words.po.PicturesSelectWords;

import java.util.List;

/**
 * 看图选词、选释义关卡的控制类
 */
public class PicturesSelectPresenter extends MediaPlayerPresenter<WordsContract.QuizView, WordsContract.QuizModel, List<PicturesSelectWords>>
        implements PicSelectWordsPresenter {

    public PicturesSelectPresenter(WordsContract.QuizView view) {
        super(view);
        setModel(new PicturesSelectWordsAudioLoader());
    }

    @Override
    public void finishPass() {
        updateProgress();
    }

    /**
     * The clock ran out: the answers given so far are submitted.
     */
    @Override
    public int clearState() {
        updateProgress();
        // The status is 0 however many answers were right, unlike the card level, which can return
        // 2.
        return 0;
    }
}
