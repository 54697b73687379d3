/*
 * Keeps the app-wide lists of existing friends (type 0) and new friend requests (type 1), and an
 * unread count for new requests measured against a seen count stored in FriendPrefs under
 * "waitFriendCount". setFriends refills one list and notifies listeners whose getType matches or
 * is 2. markWaitFriendsRead marks all current requests as seen and notifies type 1 and 2
 * listeners.
 */
package unnamed;

import android.util.Log;

import com.evlalia.learn.model.personal.po.Friend;

import java.util.ArrayList;
import java.util.List;

public class FriendTypeManager {
    private List<Friend> existFriends;
    private List<Friend> newFriends;
    private List<FriendTypeListener> listeners;

    /**
     * Size of newFriends after the last setFriends(…, 1); it is 0 until that call.
     */
    private int newFriendTotal;
    /**
     * Number of new requests already seen, mirrored in FriendPrefs so it outlasts the process.
     */
    private int waitCount;

    public FriendTypeManager() {
        init();
    }

    public static FriendTypeManager getInstance() {
        return InstanceHolder.instance;
    }

    private void init() {
        Log.i("MainPre", "初始化");
        existFriends = new ArrayList<>();
        newFriends = new ArrayList<>();
        // Reads 0 when the key was never written or was cleared.
        waitCount = FriendPrefs.getInstance().getInt("waitFriendCount");
        listeners = new ArrayList<>();
    }

    /**
     * Empties both lists and the stored seen count, but leaves newFriendTotal and listeners as
     * they are and notifies no one.
     */
    public void clear() {
        if (existFriends != null)
            existFriends.clear();
        if (newFriends != null)
            newFriends.clear();
        waitCount = 0;
        FriendPrefs.getInstance().remove("waitFriendCount");
    }

    public List<Friend> getExistFriends() {
        return existFriends;
    }

    public boolean isFriend(String userId) {
        boolean isFriend = false;
        for (Friend friend : existFriends) {
            Log.i("isFriend", "userId1：" + userId);
            Log.i("isFriend", "userId2：" + friend.getUserId());
            if (friend.getUserId().equals(userId)) {
                isFriend = true;
                break;
            }
        }
        return isFriend;
    }

    /**
     * Any type other than 0 or 1 returns null.
     */
    public List<Friend> getFriends(int friendType) {
        List<Friend> friends = null;
        switch (friendType) {
            case 0:
                friends = existFriends;
                break;
            case 1:
                friends = newFriends;
                break;
        }

        return friends;
    }

    public final int getUnreadCount() {
        // Example: 5 new requests with 3 seen gives 2. With 2 requests and 4 seen, the result is
        // clamped to 0 and the stored count drops to 2, so later requests count up from there.
        int unreadCount = newFriendTotal - waitCount;
        if (unreadCount < 0) {
            unreadCount = 0;
            FriendPrefs.getInstance().putInt("waitFriendCount", newFriendTotal);
            waitCount = newFriendTotal;
        }
        return unreadCount;
    }

    public final void markWaitFriendsRead() {
        waitCount = newFriendTotal;
        FriendPrefs.getInstance().putInt("waitFriendCount", newFriendTotal);

        // Listeners must not register or unregister from inside onFriendTypeChanged, since the
        // for-each over the ArrayList would then throw ConcurrentModificationException.
        for (FriendTypeListener listener : listeners) {
            if (listener.getType() == 1 || listener.getType() == 2) {
                listener.onFriendTypeChanged();
            }
        }
    }

    public final void setFriends(List<Friend> friends, int friendType) {
        switch (friendType) {
            case 0:
                // The list is cleared and refilled rather than reassigned, so lists returned
                // earlier by getFriends or getExistFriends show the new contents.
                existFriends.clear();
                if (friends != null)
                    existFriends.addAll(friends);
                break;
            case 1:
                newFriends.clear();
                if (friends != null)
                    newFriends.addAll(friends);
                newFriendTotal = newFriends.size();
                break;
        }

        // type 2 listeners are notified of every change
        for (FriendTypeListener listener : listeners) {
            if (listener.getType() == friendType || listener.getType() == 2) {
                listener.onFriendTypeChanged();
            }
        }

    }

    public void setOnFriendTypeNotifyListener(FriendTypeListener listener) {
        // Duplicates are kept, so a listener added twice is called twice, and each removal drops
        // one occurrence.
        this.listeners.add(listener);
    }

    public void removeOnFriendTypeNotifyListener(FriendTypeListener listener) {
        this.listeners.remove(listener);
    }

    static final class InstanceHolder {
        private static final FriendTypeManager instance = new FriendTypeManager();
    }


    public interface FriendTypeListener {
        void onFriendTypeChanged();

        int getType();
    }
}
