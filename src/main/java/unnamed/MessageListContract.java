package unnamed;

import com.telbetia.code.contract.MvpContract;

import java.util.List;

/**
 * A message list page: system notifications or conversations.
 */
public interface MessageListContract {

    interface View<P> extends MessageListView<P> {
    }

    interface Presenter extends MvpContract.BaseMvpPresenter {

        /**
         * Follows new messages of the type (0 system, 1 friends) while the page is shown.
         */
        void attach(int messageType);

        void detach();

        List getMessages();

        int getCount();

        /**
         * Opens the chat of the message at position.
         */
        void openChat(int position);
    }
}
