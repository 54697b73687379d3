/*
 * Picture-learning level presenter: it loads words with their audio, builds one card per word plus
 * a closing card, and remembers whether the closing card was reached; finishLearn and running out
 * of time both submit progress.
 */
package unnamed;

import com.evlalia.learn.model.game.words.po.PicturesLearnWords;

import java.util.ArrayList;
import java.util.List;

/**
 * 看图学词卡片关卡的控制类：每个单词一张卡片，最后一张是结束卡片
 */
public class PicturesLearnPresenter extends MediaPlayerPresenter<WordsContract.QuizView, WordsContract.QuizModel, List<PicturesLearnWords>>
        implements PictureCardsPresenter {

    /**
     * Set by showComplete once every word card is swiped away, and it decides the status that
     * clearState returns.
     */
    private boolean complete;

    public PicturesLearnPresenter(WordsContract.QuizView view) {
        super(view);
        setModel(new PicturesLearnWordsAudioLoader());
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public List<BaseLearnItemProvider> getCardData() {
        List<BaseLearnItemProvider> cards = new ArrayList<>();
        for (PicturesLearnWords words : dataList) {
            cards.add(new PicLearnItemProvider(getActivity(), words, getOptions()));
        }
        cards.add(new LastViewItemProvider(getActivity()));
        return cards;
    }

    @Override
    public void showComplete() {
        complete = true;
    }

    @Override
    public void finishLearn() {
        updateProgress();
    }

    /**
     * 2 when every card was seen, 0 when not.
     */
    @Override
    public int clearState() {
        updateProgress();
        // For example, if the clock runs out with cards left, the result is 0, and after
        // showComplete it is 2.
        return complete ? 2 : 0;
    }
}
