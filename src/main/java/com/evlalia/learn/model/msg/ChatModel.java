/*
 * Keeps one chat conversation between the current user and oppositeUser in step with the local
 * greenDAO store and the server. startReceiveChatMessage first hands the stored history to the
 * listener, then polls the server on a Timer while the flag set by setShowChange is true. Polled
 * messages are de-duplicated, stored and passed on through the same listener. sendChatMsg stores
 * an outgoing message before sending it. Each stored message also refreshes, on a background
 * thread, the summary UserMessage row for this partner, and destroy stops the polling.
 */
package com.evlalia.learn.model.msg;

import android.util.Log;

import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.ChatMessageDao;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.User;
import com.evlalia.learn.database.UserMessage;
import com.evlalia.learn.database.UserMessageDao;
import com.evlalia.learn.model.NetWorkModel;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnNewChatMessageListener;

import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChatModel extends NetWorkModel {
    private ChatMessageDao chatMessageDao;
    private User oppositeUser;
    private OnNewChatMessageListener onNewChatMessageListener;
    /**
     * Created by startReceiveChatMessage and cancelled by closeTimer; null until the first start.
     */
    private Timer receiveTimer;


    /**
     * Read on the Timer thread; false until setShowChange(true), so polling is idle by default.
     */
    private boolean  isShow;

    public ChatModel(User oppositeUser, OnNewChatMessageListener onNewChatMessageListener) {
        this.oppositeUser = oppositeUser;
        this.onNewChatMessageListener = onNewChatMessageListener;
        this.chatMessageDao = LearnDaoManager.getInstance().getChatMessageDao();

    }

    public final void startReceiveChatMessage() {
        getLocalDatabaseData();
        // History is loaded on the caller's thread before this; the first tick fires after 800 ms,
        // then every 5000 ms on the Timer's own thread.
        receiveTimer = new Timer();
        receiveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // While hidden, the tick does nothing but the Timer keeps running, so polling
                // resumes as soon as isShow turns true again.
                if (isShow) {
                execute(createParameter("receive_chat_message")
                        .addParameter("sendUserId", oppositeUser.getUserId())
                        .addParameter("receiveUserId", Learn.getUserId()), receiveChatMessageCallback);
                }
            }
        }, 800, 5000L);
    }


    private void getLocalDatabaseData() {
        Log.i("QueryBuilder", oppositeUser.getUserId());
        QueryBuilder<ChatMessage> queryBuilder = chatMessageDao.queryBuilder();
        // The two whereOr calls are joined with AND: (sender or receiver is the current user) and
        // (sender or receiver is the partner).
        queryBuilder.whereOr(ChatMessageDao.Properties.SendUserId.eq(Learn.getUserId()), ChatMessageDao.Properties.ReceiveUserId.eq(Learn.getUserId()));
        queryBuilder.whereOr(ChatMessageDao.Properties.SendUserId.eq(oppositeUser.getUserId()), ChatMessageDao.Properties.ReceiveUserId.eq(oppositeUser.getUserId()));
        queryBuilder.orderAsc(ChatMessageDao.Properties.SendTime);
        // Delivered synchronously, oldest SendTime first; the listener is used without a null
        // check here, so a null listener throws.
        onNewChatMessageListener.onSucceed(queryBuilder.build().list());
    }

    private void closeTimer() {
        // Acts only after startReceiveChatMessage created the timer; cancel stops future ticks and
        // the callback reference is released.
        if (receiveTimer != null) {
            receiveTimer.cancel();
            receiveChatMessageCallback = null;
        }
    }

    private LearnCallback<List<ChatMessage>> receiveChatMessageCallback = new LearnCallback<List<ChatMessage>>() {
        @Override
        public void onNext(Object tag, List<ChatMessage> data) {
            // Null or empty results are ignored, which keeps saveListChatMsg from reading index
            // size-1 of an empty list.
            if (data != null && !data.isEmpty()) {
                saveListChatMsg(data);
            }
        }

        @Override
        public void onError(Object tag, String errorCode, String error_message) {
            Log.i("receiveChatMessage", error_message);
        }
    };

    private void saveOneChatMsg(ChatMessage chatMessage) {
        // insertOrReplace overwrites a row with the same key, so saving the same outgoing message
        // twice does not fail.
        chatMessageDao.insertOrReplace(chatMessage);
        saveUserMessage(chatMessage);
    }


    private void saveListChatMsg(List<ChatMessage> chatMessageList) {
        for (ChatMessage chatMessage : chatMessageList) {
            // Duplicates are found by UserMsgId, not by primary key; each one already stored is
            // reported through onRemoveOneChatMessage(1) and skipped, and only new ones are
            // inserted.
            ChatMessage consult = chatMessageDao.queryBuilder().where(ChatMessageDao.Properties.UserMsgId.eq(chatMessage.getUserMsgId())).unique();
            if (consult != null) {
                if (onNewChatMessageListener != null) {
                    onNewChatMessageListener.onRemoveOneChatMessage(1);
                }
                continue;
            }
            chatMessageDao.insert(chatMessage);
        }
        // The whole list is reversed, skipped duplicates included. Example: a server list [A, B,
        // C] becomes [C, B, A], so the summary below is built from A, the element the server sent
        // first, and the listener receives [C, B, A].
        Collections.reverse(chatMessageList);
        saveUserMessage(chatMessageList.get(chatMessageList.size() - 1));

        if (onNewChatMessageListener != null) {
            onNewChatMessageListener.onSucceed(chatMessageList);
        }
    }

    public final void sendChatMsg(ChatMessage chatMessage) {
        // The message is written locally and the summary refreshed before the request goes out, so
        // the row stays stored even when the send fails.
        saveOneChatMsg(chatMessage);
        execute(createParameter("send_chat_message")
                .addParameter("content", chatMessage.getContent())
                .addParameter("sendUserId", Learn.getUserId())
                .addParameter("receiveUserId", oppositeUser.getUserId())
            , new LearnCallback<String>() {
                @Override
                public void onNext(Object tag, String data) {

                }

                @Override
                public void onError(Object tag, String errorCode, String errorMessage) {
                    // No toast for error codes 030001 and 020000, or when the partner is the
                    // systemID account.
                    if (!"030001".equals(errorCode) && !"020000".equals(errorCode) && !oppositeUser.getUserId().equals("systemID")) {
                        MyToast.getInstance().Short(R.string.btn_send_msg_failure).show();
                    }
                }
            });

    }

    /**
     * 新的与此玩家相关的消息记录为最新的消息记录
     */
    private void saveUserMessage(final ChatMessage chatMessage) {
        // Each call starts its own thread; the threads share one lock around the delete and insert
        // below. The aim is at most one UserMessage per opposite user: the old row is deleted and
        // a new one inserted.
        Thread thread = new Thread() {
            @Override
            public void run() {
                // The lock is on the class, so it also orders writes coming from different
                // ChatModel instances.
                synchronized (ChatModel.class) {
                // Conversations with systemID never get a summary row.
                if (oppositeUser.getUserId().equals("systemID"))
                    return;
                // limit(1) takes one row where the partner is sender or receiver; that row is
                // deleted and a fresh one inserted rather than updated.
                UserMessage userMessage = LearnDaoManager.getInstance().getUserMessageDao().queryBuilder().whereOr(UserMessageDao.Properties.SendUserId.eq(oppositeUser.getUserId()), UserMessageDao.Properties.ReceiveUserId.eq(oppositeUser.getUserId())).limit(1).unique();
                if (userMessage != null) {
                    LearnDaoManager.getInstance().getUserMessageDao().delete(userMessage);
                }
                userMessage = new UserMessage();
                userMessage.setContent(chatMessage.getContent());
                // The summary id is the chat message id with the current user id appended.
                userMessage.setUserMsgId(chatMessage.getUserMsgId() + Learn.getUserId());
                // Stored as read and typed USER_MSG; avatar and nickname come from oppositeUser,
                // not from the message.
                userMessage.setStatus(MessageFlags.STATUS_IN_READ);
                userMessage.setHeadImage(oppositeUser.getHeadImage());
                userMessage.setNickName(oppositeUser.getNickName());
                userMessage.setSendTime(chatMessage.getSendTime());
                userMessage.setUpdateTime(chatMessage.getUpdateTime());
                userMessage.setReceiveUserId(chatMessage.getReceiveUserId());
                userMessage.setSendUserId(chatMessage.getSendUserId());
                userMessage.setType(MessageFlags.USER_MSG);
                LearnDaoManager.getInstance().getUserMessageDao().insert(userMessage);
                Log.i("UserMessage:", userMessage.toString());
                }
            }
        };

        thread.start();

    }
    public void setShowChange(boolean isShow){
        this.isShow = isShow;
    }

    @Override
    public void destroy() {
        // Parent cleanup runs first, then polling stops; without this call the Timer thread keeps
        // ticking.
        super.destroy();
        closeTimer();
    }
}
