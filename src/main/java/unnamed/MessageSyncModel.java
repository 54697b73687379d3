/*
 * Pulls friend lists and unread messages from the server, merges them into the local greenDAO
 * tables, and pushes counts and refreshed lists to MessageManager. queryMessages fetches friend
 * and system messages. Each save method copies a message into the chat table once per message id.
 * The user-message table then keeps one row per conversation partner, and the system-message table
 * keeps one row per message id tagged with the current user. Newly stored game invites also go to
 * the MessageListener. queryNewFriend stores a friend list per relation type in FriendTypeManager.
 */
package unnamed;

import android.util.Log;

import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.ChatMessageDao;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.SystemMessage;
import com.evlalia.learn.database.SystemMessageDao;
import com.evlalia.learn.database.UserMessage;
import com.evlalia.learn.database.UserMessageDao;
import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.crash.OtherCrash;
import com.evlalia.learn.model.msg.MessageFlags;
import com.evlalia.learn.model.msg.MessageListModel;
import com.evlalia.learn.model.personal.po.Friend;

import java.net.URLDecoder;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MessageSyncModel extends UpdateApi {

    /**
     * Receives only user messages of type GAME_INVITE_TASK that were just inserted or that
     * replaced an older row.
     */
    private MessageListener listener;
    private UserMessageDao userMessageDao;
    private SystemMessageDao systemMessageDao;
    private ChatMessageDao chatMessageDao;

    /**
     * The three DAOs are looked up once here and reused by both save methods.
     */
    public MessageSyncModel(MessageListener listener) {
        this.listener = listener;
        userMessageDao = LearnDaoManager.getInstance().getUserMessageDao();
        systemMessageDao = LearnDaoManager.getInstance().getSystemMessageDao();
        chatMessageDao = LearnDaoManager.getInstance().getChatMessageDao();
    }

    /**
     * 查询新的好友信息
     * @param type 查询的关系状态
     */
    public final void queryNewFriend(final int type) {
        // The relation type goes to the server as FriendTypes.typeName(type), and the same int
        // type keys the result in FriendTypeManager.
        execute(createParameter("friend_list").put("Id", UserManager.getUserId()).put("type", FriendTypes.typeName(type)), new LearnCallback<List<Friend>>() {
            @Override
            public void onNext(Object tag, List<Friend> friends) {
                handleFriends(tag,friends);
            }
            public void handleFriends(Object tag, List<Friend> friends){
                FriendTypeManager.getInstance().setFriends(friends, type);
            }

            @Override
            public void onError(Object tag, String code, String message) {
                // Only a code that CallbackConstant.isNullMsg accepts clears the stored list for
                // this type. Other errors leave the previous list in place and are only logged.
                if (CallbackConstant.isNullMsg(code)) {
                    FriendTypeManager.getInstance().setFriends(null, type);
                }
                Log.i("queryNewFriend", type + "   " + message);
            }
        });
    }

    /**
     * 查询未读消息
     */
    public final void queryMessages() {
        // Both save methods run in the response callback, user messages first. Each returns early
        // on a null or empty list.
        execute(createParameter("query_messages").put("userId", UserManager.getUserId()), new LearnCallback<MessageListModel>() {
            @Override
            public void onNext(Object tag, MessageListModel messageListModel) {
                handleMessages(tag,messageListModel);
            }
            public void handleMessages(Object tag, MessageListModel messageListModel){
                saveUserMessages(messageListModel.getFriendMsg());
                saveSystemMessages(messageListModel.getSysMsg());
            }

            @Override
            public void onError(Object tag, String code, String message) {
                Log.i("queryMessages", message + "");
            }
        });
    }

    /**
     * 保存用户接收到的未读消息
     */
    private void saveUserMessages(List<UserMessage> userMessages) {
        if (userMessages == null || userMessages.isEmpty()) {
            return;
        }
        try {
            // isSave turns on when any row is inserted or replaced, and it triggers a single
            // refresh after the loop. updateNumber keeps only the last addUnread result, not a
            // combination of all of them.
            boolean isSave = false;
            boolean updateNumber = false;
            for (UserMessage userMessage : userMessages) {
                // The single-argument URLDecoder.decode uses the platform default charset. The
                // decoded text is what both tables store.
                userMessage.setContent(URLDecoder.decode(userMessage.getContent()));

                userMessage.setReceiveUserId(UserManager.getUserId());
                // 设置更新时间
                userMessage.setUpdateTime(userMessage.getSendTime());

                // 保存到聊天表里面
                ChatMessage storedChatMessage = chatMessageDao.queryBuilder().where(ChatMessageDao.Properties.UserMsgId.eq(userMessage.getUserMsgId())).unique();
                // The chat table is checked by the server message id before the user id is
                // appended, so a message seen again is not copied twice. A new chat row gets the
                // local insert time as its updateTime, not the send time.
                if (storedChatMessage == null) {
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setUserMsgId(userMessage.getUserMsgId());
                    chatMessage.setContent(userMessage.getContent());
                    chatMessage.setStatus(userMessage.getStatus());
                    chatMessage.setReceiveUserId(userMessage.getReceiveUserId());
                    chatMessage.setSendUserId(userMessage.getSendUserId());
                    chatMessage.setSendTime(userMessage.getSendTime());
                    chatMessage.setUpdateTime(System.currentTimeMillis());
                    chatMessage.setMessageType(userMessage.getMessageType());
                    chatMessageDao.insert(chatMessage);
                }

                // The sender id is kept for the comparison below. From here on, userMsgId carries
                // the current user id as a suffix: server id 88 for user 7 becomes 887, so the
                // same message gets a different id under each account.
                String oldSendUserId = userMessage.getSendUserId();
                // 添加用户ID
                userMessage.setUserMsgId(userMessage.getUserMsgId() + UserManager.getUserId());

                // Finds one stored row in which the sender appears on either side, that is, any
                // stored row of the conversation with that partner.
                UserMessage unique = userMessageDao.queryBuilder().whereOr(UserMessageDao.Properties.SendUserId.eq(userMessage.getSendUserId()), UserMessageDao.Properties.ReceiveUserId.eq(userMessage.getSendUserId())).limit(1).unique();

                // A partner with no stored row: insert the message, count one unread for the
                // sender, and pass a game invite to the listener.
                if (unique == null) {
                    Log.i("userMessage", userMessage.getUserMsgId());

                    userMessageDao.insert(userMessage);
                    isSave = true;
                    // 将该用户未读消息添加到管理器
                    updateNumber = MessageManager.getInstance().addUnread(userMessage.getSendUserId(), MessageFlags.USER_MSG);
                    // 消息类型为1时通知监听器
                    if (userMessage.getMessageType() == MessageFlags.GAME_INVITE_TASK) {
                        listener.onUserMessage(userMessage);
                    }
                    Log.i("MessageService", "保存了一条用户消息");

                } else {

                    // A stored row for this partner with a different id is deleted and replaced by
                    // the new message. An equal id means the same message came again, and nothing
                    // changes, including the unread count.
                    if (oldSendUserId.equals(unique.getSendUserId()) || oldSendUserId.equals(unique.getReceiveUserId())) {
                        // 不是重复的消息
                        if (!unique.getUserMsgId().equals(userMessage.getUserMsgId())) {
                            userMessageDao.delete(unique);
                            userMessageDao.insert(userMessage);

                            isSave = true;
                            // 将该用户未读消息添加到管理器
                            updateNumber = MessageManager.getInstance().addUnread(userMessage.getSendUserId(), MessageFlags.USER_MSG);
                            // 消息类型为1时通知监听器
                            if (userMessage.getMessageType() == MessageFlags.GAME_INVITE_TASK) {
                                listener.onUserMessage(userMessage);
                            }
                            Log.i("MessageService", "更新了一条用户消息");
                        }
                    }
                }
            }

            // After any change the unread count is announced once. Then every user message of this
            // user whose status is not STATUS_REMOVE is sent to MessageManager, newest first;
            // greenDAO joins the status condition and the sender-or-receiver condition with AND.
            if (isSave) {

                MessageManager.getInstance().notifyNumberChanged(updateNumber);

                QueryBuilder<UserMessage> queryBuilder = userMessageDao.queryBuilder()
                        .where(UserMessageDao.Properties.Status.notEq(MessageFlags.STATUS_REMOVE))
                        .whereOr(UserMessageDao.Properties.SendUserId.eq(UserManager.getUserId()), UserMessageDao.Properties.ReceiveUserId.eq(UserManager.getUserId()));

                List<UserMessage> messageList = queryBuilder.orderDesc(UserMessageDao.Properties.SendTime).build().list();
                MessageManager.getInstance().notifyMessageList(messageList, MessageFlags.USER_MSG);

            }

        } catch (Exception e) {
            // Any failure clears the whole user and system message tables, not just this batch's
            // rows, and the exception goes to OtherCrash.
            LearnDaoManager.getInstance().getUserMessageDao().deleteAll();
            LearnDaoManager.getInstance().getSystemMessageDao().deleteAll();
            OtherCrash.postCatchedException(e);
        }

    }

    /**
     * 保存系统未读消息到本地
     */
    private void saveSystemMessages(List<SystemMessage> systemMessageList) {

        if (systemMessageList == null || systemMessageList.isEmpty()) {
            return;
        }

        boolean update = false;
        boolean updateNumber = false;
        for (SystemMessage systemMessage : systemMessageList) {
            // The chat table keeps one row per system message id, with the fixed sender "systemID"
            // and the expire time as its updateTime. A row stored for another account is
            // reassigned to the current user instead of being duplicated.
            ChatMessage chatMessage = chatMessageDao.queryBuilder().where(ChatMessageDao.Properties.UserMsgId.eq(systemMessage.getSysMsgId())).unique();
            if (chatMessage == null) {
                ChatMessage newChatMessage = new ChatMessage();
                newChatMessage.setUserMsgId(systemMessage.getSysMsgId());
                newChatMessage.setContent(systemMessage.getContent());
                newChatMessage.setStatus(systemMessage.getStatus());
                newChatMessage.setReceiveUserId(UserManager.getUserId());
                newChatMessage.setSendUserId("systemID");
                newChatMessage.setSendTime(systemMessage.getSendTime());
                newChatMessage.setUpdateTime(systemMessage.getExpireTime());
                chatMessageDao.insert(newChatMessage);
            } else if (!UserManager.getUserId().equals(chatMessage.getReceiveUserId())) {
                chatMessage.setReceiveUserId(UserManager.getUserId());
                chatMessageDao.update(chatMessage);
            }

            // A system message counts as unread once per user. A new id is inserted as unread. A
            // stored id owned by another user id is taken over and marked unread again. A repeat
            // for the same user changes nothing.
            SystemMessage sameId = systemMessageDao.queryBuilder().where(SystemMessageDao.Properties.SysMsgId.eq(systemMessage.getSysMsgId())).unique();
            if (sameId == null) {

                updateNumber = MessageManager.getInstance().addUnread("systemID", MessageFlags.SYSTEM_MSG);

                systemMessage.setStatus(MessageFlags.STATUS_UNREAD);
                systemMessage.setUserId(UserManager.getUserId());
                systemMessageDao.insert(systemMessage);

                update = true;
            } else if (!UserManager.getUserId().equals(sameId.getUserId())) {

                updateNumber = MessageManager.getInstance().addUnread("systemID", MessageFlags.SYSTEM_MSG);

                sameId.setStatus(MessageFlags.STATUS_UNREAD);
                sameId.setUserId(UserManager.getUserId());
                systemMessageDao.update(sameId);

                update = true;
            }
        }


        // After announcing the count once, sends every system message of the current user to
        // MessageManager, newest first.
        if (update) {
            MessageManager.getInstance().notifyNumberChanged(updateNumber);

            // 重新查询系统消息数据库
            QueryBuilder<SystemMessage> builder = systemMessageDao.queryBuilder()
                    .where(SystemMessageDao.Properties.UserId.eq(UserManager.getUserId()));
            List<SystemMessage> systemMessages = builder.orderDesc(SystemMessageDao.Properties.SendTime).build().list();
            MessageManager.getInstance().notifyMessageList(systemMessages, MessageFlags.SYSTEM_MSG);
        }
    }

    public interface MessageListener {
        /**
         * 保存了一条类型为1的用户消息时回调此方法
         * @param userMessage 消息
         */
        void onUserMessage(UserMessage userMessage);
    }

}
