/*
 * Presenter for the user conversation list with pinned conversations. Pins (Stick records) are
 * read once from UserMessageModel into stickList and kept in step with it on every toggle.
 * onMessageList rebuilds dataList with pinned conversations first and the rest by send time,
 * newest first. Row actions follow a fixed order: isStuckAt(position) sets currentIndex and
 * isStuck, which deleteMessage and toggleStick then use.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.evlalia.learn.database.Stick;
import com.evlalia.learn.database.UserMessage;
import com.evlalia.learn.model.msg.MessageFlags;
import com.evlalia.learn.ui.activity.msg.ChatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserMessagePresenter
        extends BaseMessagePresenter<MessageListView, UserMessageContract, UserMessage>
        implements UserMessageActions {
    private List<Stick> stickList;
    private int currentIndex;
    /**
     * Written by both isStuckAt and isStuckMessage, so any list rebuild between isStuckAt and
     * toggleStick replaces the value toggleStick branches on.
     */
    private boolean isStuck;

    public UserMessagePresenter(MessageListView messageListView) {
        super(messageListView);
        setModel(new UserMessageModel());
        this.stickList = new ArrayList<>();
        this.stickList.addAll(getModel().getSticks());
    }

    @Override
    public void attach(int messageType) {
        onMessageList(getModel().getUserMessages());
        super.attach(messageType);
    }

    @Override
    public void openChat(int position) {
        UserMessage userMessage = dataList.get(position);
        // The unread count is cleared under the sender id, while the chat opens with the other
        // party's id, which is the receiver when the current user sent the message.
        MessageManager.getInstance().removeUnread(userMessage.getSendUserId());
        if (getModel().markUserMessageRead(userMessage)) {
            getView().refreshMessages();
        }
        Intent intent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra("oppositeUserId", userMessage.getSendUserId().equals(UserManager.getUserId()) ? userMessage.getReceiveUserId() : userMessage.getSendUserId());
        intent.putExtra("oppositeUserSex", userMessage.getSex());
        intent.putExtra("oppositeUserIcon", userMessage.getHeadImage());
        intent.putExtra("oppositeUserName", userMessage.getNickName());
        getContext().startActivity(intent);
    }

    public void deleteMessage() {
        // Uses currentIndex from the last isStuckAt call; the message is stored with STATUS_REMOVE
        // before being dropped from dataList.
        UserMessage userMessage = dataList.get(currentIndex);
        userMessage.setStatus(MessageFlags.STATUS_REMOVE);
        getModel().updateUserMessage(userMessage);
        dataList.remove(userMessage);
        getView().refreshMessages();
    }

    public boolean isStuckAt(int position) {
        currentIndex = position;
        if (stickList.isEmpty()) {
            isStuck = false;
        } else {
            isStuck = false;
            UserMessage msg = dataList.get(position);
            // The other party's id: the receiver if the current user sent the message, otherwise
            // the sender.
            String fid = msg.getSendUserId().equals(UserManager.getUserId()) ? msg.getReceiveUserId() : msg.getSendUserId();
            for (int k = 0, len = stickList.size(); k < len; k++) {
                if (stickList.get(k).getFriendId().equals(fid)) {//置顶
                    isStuck = true;
                }
            }
        }
        return isStuck;
    }

    public boolean isStuckMessage(UserMessage msg) {
        isStuck = false;
        String fid = msg.getSendUserId().equals(UserManager.getUserId()) ? msg.getReceiveUserId() : msg.getSendUserId();
        for (int k = 0, len = stickList.size(); k < len; k++) {
            if (stickList.get(k).getFriendId().equals(fid)) {//置顶
                isStuck = true;
            }
        }
        return isStuck;
    }

    public void toggleStick() {
        UserMessage msg = dataList.get(currentIndex);
        String friendId = msg.getSendUserId().equals(UserManager.getUserId()) ? msg.getReceiveUserId() : msg.getSendUserId();
        // If stuck, only the first matching Stick is deleted; otherwise a new one for the current
        // user and this friend is inserted.
        if (isStuck) {
            for (int i = 0; i < stickList.size(); i++) {
                if (stickList.get(i).getFriendId().equals(friendId)) {
                    Stick stick = stickList.get(i);
                    getModel().deleteStick(stick);
                    stickList.remove(stick);
                    break;
                }
            }
        } else {
            Stick stick = new Stick();
            stick.setOwnerId(UserManager.getUserId());
            stick.setFriendId(friendId);
            getModel().insertStick(stick);
            stickList.add(stick);
        }
        // onMessageList clears dataList and then removes pinned entries from the list it receives,
        // so it must get a copy; passing dataList itself would leave it empty before the loop
        // reads it.
        List<UserMessage> messagesCopy = new ArrayList<>();
        messagesCopy.addAll(dataList);
        onMessageList(messagesCopy);
    }

    @Override
    public void onMessageList(List<UserMessage> messages) {
        Log.i("onFriendList", messages.size() + "*****");
        if (!messages.isEmpty()) {
            dataList.clear();
            // pinned messages are moved to the front; the index only advances when nothing was removed
            for (int i = 0, len = messages.size(); i < len; ) {
                UserMessage msg = messages.get(i);
                if (isStuckMessage(msg)) {//置顶
                    dataList.add(msg);
                    messages.remove(msg);
                    Log.i("onFriendList", "置顶");
                    len--;
                } else {
                    i++;
                }
            }
            // Only the unpinned remainder is sorted, and pinned entries keep their input order.
            // The larger sendTime sorts first, and the sort is stable, so equal times keep their
            // order.
            Collections.sort(messages, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareSendTime((UserMessage) o1, (UserMessage) o2);
                }

                public int compareSendTime(UserMessage msgA, UserMessage msgB) {
                    return msgA.getSendTime() > msgB.getSendTime() ? -1 : (msgA.getSendTime() < msgB.getSendTime() ? 1 : 0);
                }
            });
            dataList.addAll(messages);
            dataCount = dataList.size();
            onDataChanged();
            getView().refreshMessages();
        } else {
            getView().showEmpty();
        }
    }
}
