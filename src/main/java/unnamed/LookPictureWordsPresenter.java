package unnamed;

import com.evlalia.learn.model.game.literacy.po.LookPicAntonymWords;

import java.util.List;

/**
 * 看图选反义词关卡的控制类
 */
public interface LookPictureWordsPresenter extends LiteracyPaintContract.LevelPresenter<WordsContract.QuizView, WordsContract.QuizModel, List<LookPicAntonymWords>> {
}
