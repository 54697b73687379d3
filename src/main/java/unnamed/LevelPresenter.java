package unnamed;

import com.evlalia.learn.model.game.color.po.ColorFlag;

import java.util.List;

/**
 * 关卡题目选择
 *
 */
public class LevelPresenter<V extends WordsContract.QuizView, M extends WordsContract.QuizModel, Q> extends GradedCustomsPresenter<V, M, List<Q>> implements LevelPresenterContract<V, M, Q> {

    public LevelPresenter(V view) {
        super(view);
    }

    /**
     * Level names come from ColorFlag by index. Subclasses only choose the model and the question
     * type.
     */
    @Override
    protected String getPassName(int levelIndex) {
        return ColorFlag.getColorCustomsPassNameToIndex(levelIndex);
    }
}
