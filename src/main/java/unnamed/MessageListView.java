package unnamed;

import com.telbetia.code.contract.MvpContract;

/**
 * A list of messages shown for a {@link BaseMessagePresenter}.
 */
public interface MessageListView<P> extends MvpContract.BaseMvpView<P> {

    void showEmpty();

    /**
     * The presenter's messages have changed.
     */
    void refreshMessages();
}
