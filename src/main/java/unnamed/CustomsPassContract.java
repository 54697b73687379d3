package unnamed;

import com.evlalia.learn.model.game.po.BaseCustomsPass;
import com.evlalia.learn.model.game.po.GradesOfStar;

import java.util.List;

/**
 * The level map of a game, kept by the game activity's presenter in break-through mode, as
 * CustomsPassProvider.
 */
public interface CustomsPassContract extends CustomsPassProvider {

    void setPasses(List<BaseCustomsPass> passes);

    List<BaseCustomsPass> getPasses();

    int getPassCount();

    /**
     * Keeps the better star count of the level at the list index.
     */
    void updateStars(int index, int number);

    @Override
    default void setCustomsPassState(int index, int stars) {
        updateStars(index, stars);
    }

    @Override
    default void setCustomsPasses(List<BaseCustomsPass> customsPasses) {
        setPasses(customsPasses);
    }

    @Override
    default List<BaseCustomsPass> getCustomsPasses() {
        return getPasses();
    }

    /**
     * The size of the list: stepping past the last level reaches it.
     */
    @Override
    default int getCurrentIndex() {
        return getPassCount();
    }

    /**
     * Presenter of a level screen.
     */
    interface Presenter<V, M, Q> extends WordsContract.CustomsPresenter<V, M, Q> {
    }

    /**
     * The level progress of a game and where its scopes start.
     */
    interface CustomsPassListener extends CustomsPassApi.CustomsPassListener {
    }

    /**
     * Questions of a level and the stars of a finished level.
     */
    interface RequestCallback<T> extends WordsContract.QuizModel<T> {
    }
}
