package unnamed;

/**
 * Presenter of the game activity for view V and model M.
 */
public interface GamePresenter<V, M> extends GameContract.GamePresenter<V, M> {
}
