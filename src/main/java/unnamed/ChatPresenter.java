/*
 * Runs one conversation between the signed-in user and the user passed to the constructor, who is
 * the other party. startPolling first shows stored history from the greenDAO message table, then a
 * Timer polls the server every five seconds while pollingEnabled is true. Received messages are
 * URL-decoded, checked against stored UserMsgIds, stored, summarised and passed to chatView.
 * sendMessage stores a message locally before sending it. Each stored message rewrites the peer's
 * single UserMessage summary on a background thread, and destroy cancels the timer.
 */
package unnamed;

import android.util.Log;

import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.ChatMessageDao;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.User;
import com.evlalia.learn.database.UserMessage;
import com.evlalia.learn.database.UserMessageDao;
import com.evlalia.learn.model.api.callback.LearnCallback;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChatPresenter extends LearnApiModel implements ChatContract.ChatPollingListener {

    private ChatMessageDao chatMessageDao;
    private User currentUser;
    /**
     * Starts false, so timer ticks send nothing until setPollingEnabled(true) is called.
     */
    private boolean pollingEnabled;
    private ChatMessagesCallback chatView;
    private Timer pollTimer;


    /**
     * Runs for each poll response; a null or empty list is ignored, which also keeps
     * saveReceivedMessages from being called with nothing in it.
     */
    private LearnCallback<List<ChatMessage>> receiveCallback = new LearnCallback<List<ChatMessage>>() {

        @Override
        public void onNext(Object ob, List<ChatMessage> entity) {
            if (entity != null && !entity.isEmpty()) {
                for (ChatMessage message : entity) {
                    // Incoming content is decoded before it is stored or shown, matching the
                    // encoding that sendMessage applies on the way out.
                    message.setContent(URLDecoder.decode(message.getContent()));
                }
                saveReceivedMessages(entity);
            }
        }

        @Override
        public void onError(Object ob, String flag, String msg) {
            Log.i("receiveChatMessage", msg);
        }
    };

    public ChatPresenter(User currentUser, ChatMessagesCallback chatView) {
        this.currentUser = currentUser;
        this.chatView = chatView;
        this.chatMessageDao = LearnDaoManager.getInstance().getChatMessageDao();
    }

    @Override
    public final void startPolling() {
        loadChatHistory();
        pollTimer = new Timer();
        // The first tick comes after 800 ms and then one every 5000 ms, on the timer's own thread;
        // each tick asks for messages the peer sent to the current user.
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!pollingEnabled) {
                    return;
                }
                RequestParams builder = createParameter("receive_chat_message")
                        .put("sendUserId", currentUser.getUserId())
                        .put("receiveUserId", UserManager.getCurrentUserId());
                execute(builder, receiveCallback);
            }
        }, 800, 5000);
    }

    private void loadChatHistory() {
        Log.i("QueryBuilder", currentUser.getUserId());
        QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        // The two whereOr groups are combined with AND: they select messages in which the current
        // user appears as sender or receiver and the peer also appears as sender or receiver,
        // oldest first.
        qb.whereOr(ChatMessageDao.Properties.SendUserId.eq(UserManager.getCurrentUserId()),
                ChatMessageDao.Properties.ReceiveUserId.eq(UserManager.getCurrentUserId()));
        qb.whereOr(ChatMessageDao.Properties.SendUserId.eq(currentUser.getUserId()),
                ChatMessageDao.Properties.ReceiveUserId.eq(currentUser.getUserId()));
        qb.orderAsc(ChatMessageDao.Properties.SendTime);
        List<ChatMessage> messages = qb.build().list();
        chatView.onSuccess(messages);
    }

    private void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            receiveCallback = null;
        }
    }

    private void persistMessage(ChatMessage msg) {
        chatMessageDao.insertOrReplace(msg);
        saveUserMessageSummary(msg);
    }

    /**
     * Needs a non-empty list, because the read of the last element below would fail otherwise.
     */
    private void saveReceivedMessages(List<ChatMessage> entity) {
        for (ChatMessage m : entity) {
            // A message whose UserMsgId is already stored is not inserted again; instead the view
            // is told through onUnreadCount.
            if (chatMessageDao.queryBuilder()
                    .where(ChatMessageDao.Properties.UserMsgId.eq(m.getUserMsgId()))
                    .unique() != null) {
                if (chatView != null) {
                    chatView.onUnreadCount(m);
                }
                continue;
            }
            chatMessageDao.insert(m);
        }
        // After the reverse, the last element is the message that came first in the server list,
        // and that message feeds the summary. The whole list, including messages that were already
        // stored, goes to the view in reversed order.
        Collections.reverse(entity);
        ChatMessage lastMessage = entity.get(entity.size() - 1);
        saveUserMessageSummary(lastMessage);
        if (chatView != null) {
            chatView.onSuccess(entity);
        }
    }

    @Override
    public final void sendMessage(ChatMessage chatMessage) {
        // Stored before the request so the message shows locally even if sending fails; the stored
        // copy keeps the unencoded content.
        persistMessage(chatMessage);
        RequestParams builder = createParameter("send_chat_message")
                .put("content", URLEncoder.encode(chatMessage.getContent()))
                .put("sendUserId", UserManager.getCurrentUserId())
                .put("receiveUserId", currentUser.getUserId());
        execute(builder, new LearnCallback<String>() {
            @Override
            public void onNext(Object obj, String s) {

            }

            @Override
            public void onError(Object obj, String code, String msg) {
                // The failure toast is shown unless the code is empty or the peer is the system
                // account.
                if (!"".equals(code) && !"".equals(code) && !currentUser.getUserId().equals("systemID")) {
                    MyToast.getInstance().Short(R.string.btn_send_msg_failure).show();
                }
            }

        });
    }

    /**
     * On a new thread, and skipped for the system account: deletes one existing summary that
     * involves the peer and inserts a fresh one built from this message. The new summary has
     * status 1 and type 1, uses the peer's avatar and nickname, and takes as its id the message id
     * followed by the current user id.
     */
    private void saveUserMessageSummary(final ChatMessage chatMessage) {
        new Thread() {
            @Override
            public void run() {
                if (!currentUser.getUserId().equals("systemID")) {
                    UserMessage existingUserMessage = LearnDaoManager.getInstance().getUserMessageDao().queryBuilder()
                            .whereOr(UserMessageDao.Properties.SendUserId.eq(currentUser.getUserId()),
                                    UserMessageDao.Properties.ReceiveUserId.eq(currentUser.getUserId())).limit(1).unique();
                    if (existingUserMessage != null) {
                        LearnDaoManager.getInstance().getUserMessageDao().delete(existingUserMessage);
                    }

                    UserMessage userMessage = new UserMessage();
                    userMessage.setContent(chatMessage.getContent());
                    userMessage.setUserMsgId(chatMessage.getUserMsgId() + UserManager.getCurrentUserId());
                    userMessage.setStatus(1);
                    userMessage.setHeadImage(currentUser.getHeadImage());
                    userMessage.setNickName(currentUser.getNickName());
                    userMessage.setSendTime(chatMessage.getSendTime());
                    userMessage.setUpdateTime(chatMessage.getUpdateTime());
                    userMessage.setReceiveUserId(chatMessage.getReceiveUserId());
                    userMessage.setSendUserId(chatMessage.getSendUserId());
                    userMessage.setType(1);
                    LearnDaoManager.getInstance().getUserMessageDao().insert(userMessage);
                    Log.i("UserMessage:", userMessage.toString());

                }
            }

        }.start();
    }

    @Override
    public void setPollingEnabled(boolean enabled) {
        pollingEnabled = enabled;
    }

    /**
     * Cancels the polling timer after the parent teardown; without this, the timer thread would
     * keep ticking.
     */
    @Override
    public void destroy() {
        super.destroy();
        stopPolling();
    }
}
