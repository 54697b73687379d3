/*
 * Graded, named-level quiz over a list of LookPicAntonymWords, with questions loaded by
 * LookPicAntonymWordsLoader; all round logic is inherited.
 */
package unnamed;

import com.evlalia.learn.model.game.literacy.po.LookPicAntonymWords;

import java.util.List;

/**
 * 看图选相反词设计控制器
 */
public class LookPicAntonymPresenter extends NamedLevelPresenter<WordsContract.QuizView, WordsContract.QuizModel, List<LookPicAntonymWords>> implements LookPictureWordsPresenter {

    public LookPicAntonymPresenter(WordsContract.QuizView view) {
        super(view);
        setModel(new LookPicAntonymWordsLoader());
    }
}
