/*
 * Keeps app-wide unread message counts and tells listeners about changes. Counts are keyed by
 * owner: a sender's user id, or the single key "systemID" for system messages. addUnread and
 * addUnreadByType only change the map and report whether they counted; callers pass that result to
 * notifyNumberChanged, which sends the summed total to the one number listener. Message lists go
 * separately to each matching list listener on its activity's UI thread.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.evlalia.code.utils.AppPreferences;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.SystemMessage;
import com.evlalia.learn.database.SystemMessageDao;
import com.evlalia.learn.database.UserMessage;
import com.evlalia.learn.database.UserMessageDao;
import com.evlalia.learn.model.msg.MessageFlags;
import com.evlalia.learn.model.po.SystemFlag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageManager {
    private MessageManager() {

    }

    /**
     * Maps an owner key to its unread count; getTotalUnread sums the values.
     */
    private Map<String, Integer> unreadCounts = new HashMap<>();
    private List<MessageListListener> listeners = new ArrayList<>();
    /**
     * Only one number listener is held, and registering another replaces it.
     */
    private MessageNumberListener listener;

    static final class InstanceHolder {
        private static final MessageManager instance = new MessageManager();
    }

    public static MessageManager getInstance() {
        return InstanceHolder.instance;
    }

    public interface MessageNumberListener {
        void onNumberChanged(int total);
    }

    public interface MessageListListener<T> {
        void onMessageList(List<T> messageList);

        int getMessageType();

        Activity getActivity();
    }

    public <T> void notifyMessageList(final List<T> messageList, int messageType) {
        Log.i("setMessage", listeners.size() + "");
        // Listeners whose activity is null are skipped and miss this list. Delivery to the others
        // happens later on the UI thread, not before this method returns.
        for (final MessageListListener messageListener : listeners) {
            // listeners of type 2 receive every message list
            if (messageListener.getMessageType() == messageType || messageListener.getMessageType() == MessageFlags.ALL_MSG) {
                Activity activity = messageListener.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            messageListener.onMessageList(messageList);
                        }
                    });
                }
            }

        }
    }

    public void addOnMessageListListener(MessageListListener newListener) {
        listeners.add(newListener);
    }

    public void removeOnMessageListListener(MessageListListener oldListener) {
        listeners.remove(oldListener);
    }

    public boolean addUnread(String owner, int messageType) {
        return addUnreadByType(owner, 1, messageType);
    }

    /**
     * Example: owner "u1" with no entry and amount 1 becomes 1, and a second such call makes it 2.
     * Any other messageType leaves the map unchanged and returns false.
     */
    public boolean addUnreadByType(String owner, int amount, int messageType) {
        boolean add = false;
        switch (messageType) {
            case MessageFlags.SYSTEM_MSG:
                // When the preference is not open, nothing is counted and false is returned, so a
                // caller forwarding the result sends no notification.
                if (AppPreferences.getCustomAppProfileOfInt("sysNotify") == SystemFlag.SETTING_VALUE_OPEN) {
                    add = true;
                    Integer count = unreadCounts.get(owner);
                    count = count == null ? 0 : count;
                    unreadCounts.put(owner, count + amount);
                }
                break;
            case MessageFlags.USER_MSG:
                if (AppPreferences.getCustomAppProfileOfInt("friendNotify") == SystemFlag.SETTING_VALUE_OPEN) {
                    add = true;
                    Integer count = unreadCounts.get(owner);
                    count = count == null ? 0 : count;
                    unreadCounts.put(owner, count + amount);
                }
                break;
        }
        return add;
    }


    public void notifyNumberChanged(boolean changed) {
        if (listener != null) {
            if (changed) {
                listener.onNumberChanged(getTotalUnread());
            }

        }
    }

    /**
     * Notifies whenever a number listener is set, even if owner had no entry.
     */
    public void removeUnread(String owner) {
        unreadCounts.remove(owner);
        notifyNumberChanged(true);
    }

    /**
     * Example: {"u1"=2, "systemID"=3} gives 5.
     */
    private int getTotalUnread() {
        int total = 0;
        for (Integer count : unreadCounts.values()) {
            total += count;
        }
        return total;
    }

    /**
     * Sends no notification. The empty map also makes the next addOnMessageNumberManageListener
     * reload the counts from the database.
     */
    public void clearUnread() {
        unreadCounts.clear();
    }

    public void addOnMessageNumberManageListener(MessageNumberListener newListener) {
        listener = newListener;
        boolean changed = false;
        // Seeding runs only on an empty map, so counts already gathered are not added twice.
        if (unreadCounts.isEmpty()) {
            List<UserMessage> userMessages = LearnDaoManager.getInstance().getUserMessageDao().queryBuilder().where(UserMessageDao.Properties.Status.eq(MessageFlags.STATUS_UNREAD))
                    .whereOr(UserMessageDao.Properties.SendUserId.eq(UserManager.getUserId()), UserMessageDao.Properties.ReceiveUserId.eq(UserManager.getUserId())).list();
            if (userMessages != null && !userMessages.isEmpty()) {
                for (UserMessage userMessage : userMessages) {
                    // Each unread message adds one under its sender id. Every call reads the same
                    // friendNotify preference, so the value left in changed matches what any
                    // single call returned.
                    changed = addUnread(userMessage.getSendUserId(), MessageFlags.USER_MSG);
                }
            }
            // The listener may be told twice: once after the user messages and once after the
            // system messages.
            notifyNumberChanged(changed);
            List<SystemMessage> systemMessages = LearnDaoManager.getInstance().getSystemMessageDao()
                    .queryBuilder().where(SystemMessageDao.Properties.Status.eq(MessageFlags.STATUS_UNREAD)).list();
            if (systemMessages != null && !systemMessages.isEmpty()) {
                // All unread system messages go under one key in a single call; for example, three
                // of them add 3 to "systemID".
                changed = addUnreadByType("systemID", systemMessages.size(), MessageFlags.SYSTEM_MSG);
            } else {
                // Reset so that a true left over from the user-message step does not trigger a
                // second notification when no system messages were counted.
                changed = false;
            }
            notifyNumberChanged(changed);
        }

    }

    public void removeOnMessageNumberManageListener() {
        listener = null;
    }
}
