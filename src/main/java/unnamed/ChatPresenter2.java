/*
 * Presenter for a one-to-one chat screen. start must run first: it builds the opposite user from
 * the launching Intent's extras, shows the decoded nickname as the title, and installs a
 * ChatPresenter model with this object as its ChatMessagesCallback before starting its polling.
 * Sent messages are added to the local list at once, polled results are appended in onSuccess, and
 * onUnreadCount drops a local entry by userMsgId.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.User;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ChatPresenter2
        extends BasePresenter2<ChatContract.ChatView, ChatContract.ChatPollingListener>
        implements ChatContract.ChatPresenter, ChatMessagesCallback {
    private User selfUser;
    private User oppositeUser;
    private List<ChatMessage> messages = new ArrayList<>();

    public ChatPresenter2(ChatContract.ChatView chatMessagesView) {
        super(chatMessagesView);
        // The current user is read once here and supplies the sender id for every message built in
        // sendText.
        this.selfUser = UserManager.getUser();
    }

    @Override
    public void start() {
        super.start();
        Intent intent = getContext().getIntent();
        oppositeUser = new User();
        oppositeUser.setUserId(intent.getStringExtra("oppositeUserId"));
        oppositeUser.setSex(intent.getIntExtra("oppositeUserSex", 0));
        oppositeUser.setHeadImage(intent.getStringExtra("oppositeUserIcon"));
        oppositeUser.setNickName(intent.getStringExtra("oppositeUserName"));
        getView().showTitle(URLDecoder.decode(oppositeUser.getNickName()));
        setModel(new ChatPresenter(oppositeUser, this));
        getModel().startPolling();
    }

    @Override
    public final void sendText(String text) {
        ChatMessage message = new ChatMessage();
        // The current time in milliseconds, as a string, serves as the message id that
        // onUnreadCount later matches on.
        message.setUserMsgId(System.currentTimeMillis() + "");
        message.setStatus(0);
        message.setSendUserId(selfUser.getUserId());
        message.setReceiveUserId(oppositeUser.getUserId());
        message.setSendTime(System.currentTimeMillis());
        message.setUpdateTime(System.currentTimeMillis());
        message.setContent(text);
        message.setMessageType(0);
        getModel().sendMessage(message);
        // The message is shown locally right after it is handed to the model, without waiting for
        // a reply.
        messages.add(message);
        getView().refreshMessages();
    }

    @Override
    public void loadMessages(boolean loadingTheLatest) {
        getModel().setPollingEnabled(loadingTheLatest);
    }

    @Override
    public final List<ChatMessage> getMessages() {
        return messages;
    }

    @Override
    public final User getOppositeUser() {
        return oppositeUser;
    }

    @Override
    public void onError(String code, String msg) {
    }

    @Override
    public void onUnreadCount(ChatMessage stored) {
        // Scans from the newest end and removes only the first match; if no id matches, the list
        // is unchanged.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (stored.getUserMsgId().equals(messages.get(i).getUserMsgId())) {
                messages.remove(i);
                break;
            }
        }
    }

    @Override
    public void onSuccess(List<ChatMessage> list) {
        messages.addAll(list);
        Log.i(TAG, messages.toString());
        try {
            getView().refreshMessages();
        } catch (NullPointerException e) {
        }
    }
}
