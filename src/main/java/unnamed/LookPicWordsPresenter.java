/*
 * Graded, named-level quiz over a list of LookPicWords, loaded by LookPicWordsLoader; naming,
 * scoring and round logic are inherited.
 */
package unnamed;

import com.evlalia.learn.model.game.literacy.po.LookPicWords;

import java.util.List;

/**
 * 看图选词设计控制类
 */
public class LookPicWordsPresenter extends NamedLevelPresenter<WordsContract.QuizView, WordsContract.QuizModel,List<LookPicWords>> implements LookPictureWordsSimplePresenter {

    public LookPicWordsPresenter(WordsContract.QuizView view) {
        super(view);
        setModel(new LookPicWordsLoader());
    }
}
