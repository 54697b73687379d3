package unnamed;

import com.evlalia.learn.model.game.words.po.PicturesLearnWords;

import java.util.List;

/**
 * 看图学词卡片关卡的控制类
 */
public interface PictureCardsPresenter extends WordsContract.CustomsPresenter<WordsContract.QuizView, WordsContract.QuizModel, List<PicturesLearnWords>> {

    /**
     * The number of word cards.
     */
    int getCount();

    /**
     * A card per word, then the closing card.
     */
    List<BaseLearnItemProvider> getCardData();

    void addRight();

    void addWrong();

    /**
     * Every word card is swiped away: the closing card is on top.
     */
    void showComplete();

    /**
     * Ends the round and submits it.
     */
    void finishLearn();

    void setTimeTask(CountdownPresenter2 timeTask);
}
