package unnamed;

import com.evlalia.learn.model.game.words.po.WordsFlags;

/**
 * 单词关卡列表控制类
 */
public class WordsCustomsPresenter extends CustomsPassPresenter {

    public WordsCustomsPresenter(CustomsPassApi.CustomsPassView view) {
        super(view);
        setModel(new WordsCustomsPassScope());
    }

    /**
     * The words screen of the pass id, from WordsFlags.
     */
    @Override
    protected BaseAnimatedFragment createPassFragment(int passId) {
        return WordsFlags.getWordsCustomsPassFragment(passId);
    }
}
