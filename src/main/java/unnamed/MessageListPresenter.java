package unnamed;

import java.util.List;

/**
 * Presenter of a message list of D for view V and model M.
 */
public interface MessageListPresenter<V, M, D> extends BasePresenter<V, M>, MessageListContract.Presenter {

    @Override
    List<D> getMessages();
}
