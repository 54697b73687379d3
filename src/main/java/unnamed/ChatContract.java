package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.User;

import java.util.List;

/**
 * Chatting with one partner.
 */
public interface ChatContract {

    interface ChatView extends MvpContract.BaseMvpView<Presenter> {

        void refreshMessages();

        void showTitle(String name);
    }

    /**
     * Keeps the chat in the database and asks the server for new messages while polling is on.
     */
    interface ChatPollingListener extends MvpContract.BaseModel {

        /**
         * Delivers the history, then polls every 5 s.
         */
        void startPolling();

        void setPollingEnabled(boolean enabled);

        void sendMessage(ChatMessage chatMessage);
    }

    interface Presenter extends BasePresenter<ChatView, ChatPollingListener> {

        void sendText(String text);

        /**
         * Turns polling on while the chat is visible.
         */
        void loadMessages(boolean loadingTheLatest);

        List<ChatMessage> getMessages();

        User getOppositeUser();
    }

    interface ChatPresenter extends Presenter {
    }
}
