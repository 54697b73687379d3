package unnamed;

import com.evlalia.learn.model.game.literacy.po.LiteracyFlag;

/**
 * 有命名关卡，开启等级评定的Presenter
 */
public class NamedLevelPresenter<V extends WordsContract.QuizView, M extends WordsContract.QuizModel, Q> extends GradedCustomsPresenter<V, M, Q> {

    public NamedLevelPresenter(V view) {
        super(view);
    }

    @Override
    protected String getPassName(int passId) {
        // Name looked up from the pass id; initGame shows it.
        return LiteracyFlag.getLiteracyCustomsPassNameToIndex(passId);
    }
}
