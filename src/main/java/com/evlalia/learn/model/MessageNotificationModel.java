/*
 * Pulls new friend entries and pending messages from the server and mirrors the messages into
 * local greenDAO tables. queryMessages splits the reply into user and system messages; each
 * handler first stores a ChatMessage copy keyed by the server id, then inserts or replaces the
 * per-user row. Only when something changed does it reload the current user's rows and hand them
 * to MessageNotificationListenerService, with 1 for user messages and 0 for system ones. Newly
 * stored game invites also go to the listener given at construction. Every row is tagged with
 * whatever Learn.getUserId returns at the time of the call.
 */
package com.evlalia.learn.model;

import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.ChatMessageDao;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.SystemMessage;
import com.evlalia.learn.database.SystemMessageDao;
import com.evlalia.learn.database.UserMessage;
import com.evlalia.learn.database.UserMessageDao;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.msg.MessageFlags;
import com.evlalia.learn.model.msg.MessageListModel;
import com.evlalia.learn.model.msg.MessageNotificationListenerService;
import com.evlalia.learn.model.personal.FriendDataModel;
import com.evlalia.learn.model.personal.FriendFlags;
import com.evlalia.learn.model.personal.po.Friend;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MessageNotificationModel extends UpDateModel {
    private ChatMessageDao chatMessageDao;
    private UserMessageDao userMessageDao;
    private SystemMessageDao systemMessageDao;
    /**
     * Called only from handlerUserMessage, once for each game invite that is inserted or replaces
     * an older row.
     */
    private OnGameInviteTaskListener listener;

    public MessageNotificationModel(OnGameInviteTaskListener listener) {
        this.listener = listener;
        userMessageDao = LearnDaoManager.getInstance().getUserMessageDao();
        systemMessageDao = LearnDaoManager.getInstance().getSystemMessageDao();
        chatMessageDao = LearnDaoManager.getInstance().getChatMessageDao();
    }

    /**
     * 查询新的朋友
     */
    public final void queryNewFriend(final int type) {
        // The int type is sent as the string from FriendFlags.typeIntToStr, and the same int is
        // passed on with the result.
        execute(createParameter("friend_list")
                .addParameter("Id", Learn.getUserId())
                .addParameter("type", FriendFlags.typeIntToStr(type))
                , new LearnCallback<List<Friend>>() {
                    @Override
                    public void onNext(Object tag, List<Friend> data) {
                        // A null list is skipped, and errors are only logged, so the caller gets
                        // no failure signal.
                        if (data != null) {
                            FriendDataModel.getInstance().sendFriendNotification(data, type);
                        }
                    }

                    @Override
                    public void onError(Object tag, String errorCode, String errorMessage) {
                        Log.i("queryNewFriend", type + "   " + errorMessage);
                    }
                });
    }


    /**
     * 获取用户消息和系统消息
     */
    public final void queryMessages() {
        // User messages are handled before system messages, each in its own method.
        execute(createParameter("query_messages").addParameter("userId", Learn.getUserId()), new LearnCallback<MessageListModel>() {
            @Override
            public void onNext(Object tag, MessageListModel data) {
                //用户消息
                handlerUserMessage(data.getFriendMsg());
                //系统消息
                handlerSystemMessage(data.getSysMsg());
            }

            @Override
            public void onError(Object tag, String errorCode, String errorMessage) {
                Log.i("queryMessages", errorMessage + "");
            }
        });
    }

    /**
     * 用户消息
     *
     * @param userMessageList 用户消息列表
     */
    private void handlerUserMessage(List<UserMessage> userMessageList) {
        // An empty or missing list leaves the tables untouched and triggers no notification.
        if (userMessageList == null || userMessageList.isEmpty()) return;
        try {
            boolean isUpdateUserMsg = false;
            for (UserMessage userMessage : userMessageList) {
                // Every incoming message is claimed for the current user, and its update time
                // starts at its send time.
                userMessage.setReceiveUserId(Learn.getUserId());
                userMessage.setUpdateTime(userMessage.getSendTime());
                // Finds a stored row where this sender appears as either sender or receiver, so
                // one row is kept per conversation partner.
                UserMessage messageTemp = userMessageDao.queryBuilder()
                        .whereOr(UserMessageDao.Properties.SendUserId.eq(userMessage.getSendUserId()),
                                UserMessageDao.Properties.ReceiveUserId.eq(userMessage.getSendUserId()))
                        .limit(1)
                        .unique();
                // Looked up by the raw server id, before the suffix below is added, so the chat
                // copy and the user row use different ids.
                ChatMessage chatMessageTemp = chatMessageDao.queryBuilder().where(ChatMessageDao.Properties.UserMsgId.eq(userMessage.getUserMsgId())).unique();
                if (chatMessageTemp == null) {
                    chatMessageTemp = new ChatMessage();
                    chatMessageTemp.setUserMsgId(userMessage.getUserMsgId());
                    chatMessageTemp.setContent(userMessage.getContent());
                    chatMessageTemp.setStatus(userMessage.getStatus());
                    chatMessageTemp.setReceiveUserId(userMessage.getReceiveUserId());
                    chatMessageTemp.setSendUserId(userMessage.getSendUserId());
                    chatMessageTemp.setSendTime(userMessage.getSendTime());
                    chatMessageTemp.setUpdateTime(System.currentTimeMillis());
                    chatMessageTemp.setMessageType(userMessage.getMessageType());
                    // The chat copy takes the current time as its update time, not the send time.
                    chatMessageDao.insert(chatMessageTemp);
                }
                String userMessageSendUserId = userMessage.getSendUserId();
                // Example: server id "m42" for user "u7" is stored as "m42u7", so the same server
                // message seen by another account gets a separate row.
                userMessage.setUserMsgId(userMessage.getUserMsgId() + Learn.getUserId());
                if (messageTemp == null) {
                    Log.i("userMessage", userMessage.getUserMsgId());
                    userMessageDao.insert(userMessage);
                    isUpdateUserMsg = true;
                    if (userMessage.getMessageType() == MessageFlags.GAME_INVITE_TASK) {
                        listener.onTask(userMessage);
                    }
                    Log.i("MessageService", "保存了一条用户消息");
                } else {
                    // A row is replaced only when its id differs, so re-fetching a message already
                    // stored changes nothing and does not call the listener again.
                    if ((userMessageSendUserId.equals(messageTemp.getSendUserId()) || userMessageSendUserId.equals(messageTemp.getReceiveUserId()))
                            && !messageTemp.getUserMsgId().equals(userMessage.getUserMsgId())) {
                        // Delete then insert instead of update, because the primary id itself
                        // changes.
                        userMessageDao.delete(messageTemp);
                        userMessageDao.insert(userMessage);
                        isUpdateUserMsg = true;
                        if (userMessage.getMessageType() == MessageFlags.GAME_INVITE_TASK) {
                            listener.onTask(userMessage);
                        }
                        Log.i("MessageService", "更新了一条用户消息");
                    }
                }
            }
            if (isUpdateUserMsg) {
                // Excludes status 3 rows and keeps only those where the current user is sender or
                // receiver, newest send time first.
                QueryBuilder<UserMessage> queryBuilder = userMessageDao.queryBuilder().where(UserMessageDao.Properties.Status.notEq(3));
                queryBuilder.whereOr(UserMessageDao.Properties.SendUserId.eq(Learn.getUserId()), UserMessageDao.Properties.ReceiveUserId.eq(Learn.getUserId()));
                MessageNotificationListenerService.getInstance().setMessage(queryBuilder.orderDesc(UserMessageDao.Properties.SendTime).build().list(), 1);
            }
        } catch (Exception e) {
            // Any exception in the loop, including greenDAO's error when unique() matches more
            // than one row, clears both the user and system message tables and reports the error
            // to the crash reporter.
            LearnDaoManager.getInstance().getUserMessageDao().deleteAll();
            LearnDaoManager.getInstance().getSystemMessageDao().deleteAll();
            CrashReport.postCatchedException(e);
        }

    }

    /**
     * 存储系统消息
     *
     * @param systemMessageList 系统消息列表
     */
    private void handlerSystemMessage(List<SystemMessage> systemMessageList) {
        // Unlike the user handler this has no try/catch, so a failure here propagates out of the
        // callback.
        if (systemMessageList == null || systemMessageList.isEmpty()) return;

        boolean isUpdateSystemMsg = false;
        for (SystemMessage systemMessage : systemMessageList) {
            SystemMessage messageTemp = systemMessageDao.queryBuilder().where(SystemMessageDao.Properties.SysMsgId.eq(systemMessage.getSysMsgId())).unique();
            // System ids share the ChatMessage UserMsgId column with user message ids and are
            // stored without a suffix.
            ChatMessage chatMessageTemp = chatMessageDao.queryBuilder().where(ChatMessageDao.Properties.UserMsgId.eq(systemMessage.getSysMsgId())).unique();
            if (chatMessageTemp == null) {
                chatMessageTemp = new ChatMessage();
                chatMessageTemp.setUserMsgId(systemMessage.getSysMsgId());
                chatMessageTemp.setContent(systemMessage.getContent());
                // The chat copy keeps the server status, because the unread override below comes
                // after this line.
                chatMessageTemp.setStatus(systemMessage.getStatus());
                chatMessageTemp.setReceiveUserId(Learn.getUserId());
                chatMessageTemp.setSendUserId("systemID");
                chatMessageTemp.setSendTime(systemMessage.getSendTime());
                // The expiry time is stored as the update time, and "systemID" is the fixed sender
                // value.
                chatMessageTemp.setUpdateTime(systemMessage.getExpireTime());
                chatMessageDao.insert(chatMessageTemp);
            } else {
                // An existing chat copy is reassigned when it belongs to a different account, for
                // example after another user logs in on the device.
                if (!Learn.getUserId().equals(chatMessageTemp.getReceiveUserId())) {
                    chatMessageTemp.setReceiveUserId(Learn.getUserId());
                    chatMessageDao.update(chatMessageTemp);
                }
            }
            if (messageTemp == null) {
                isUpdateSystemMsg = true;
                // New system messages always start as unread, whatever status the server sent.
                systemMessage.setStatus(MessageFlags.STATUS_UNREAD);
                systemMessage.setUserId(Learn.getUserId());
                systemMessageDao.insert(systemMessage);
            } else {
                // Rows already owned by the current user are left alone, so their read status is
                // kept.
                if (!Learn.getUserId().equals(messageTemp.getUserId())) {
                    isUpdateSystemMsg = true;
                    messageTemp.setStatus(MessageFlags.STATUS_UNREAD);
                    messageTemp.setUserId(Learn.getUserId());
                    systemMessageDao.update(messageTemp);
                }
            }
        }
        if (isUpdateSystemMsg) {
            // Reloads all system messages for the current user, not just those in this reply.
            List<SystemMessage> localMessage = systemMessageDao.queryBuilder()
                    .where(SystemMessageDao.Properties.UserId.eq(Learn.getUserId()))
                    .orderDesc(SystemMessageDao.Properties.SendTime).build().list();
            MessageNotificationListenerService.getInstance().setMessage(localMessage, 0);
        }
    }

    public interface OnGameInviteTaskListener {
        void onTask(UserMessage userMessage);
    }

}
