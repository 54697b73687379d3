package unnamed;

import com.evlalia.learn.model.game.literacy.po.LookPicWords;

import java.util.List;

/**
 * 看图选字关卡的控制类
 */
public interface LookPictureWordsSimplePresenter extends LiteracyPaintContract.LevelPresenter<WordsContract.QuizView, WordsContract.QuizModel, List<LookPicWords>> {
}
