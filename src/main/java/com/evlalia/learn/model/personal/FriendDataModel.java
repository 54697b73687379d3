/*
 * Keeps two in-memory friend lists, accepted friends and pending requests, and notifies registered
 * listeners when either list is replaced. sendFriendNotification refills a list in place and, for
 * the pending type, updates the pending count. It then calls each listener whose type matches or
 * is INT_TYPE_ALL_FRIEND. The pending count exists both as a current value and as a committed
 * value saved in SharedPreferences, so the difference shows requests that arrived since the last
 * commit.
 */
package com.evlalia.learn.model.personal;

import android.content.Context;
import android.content.SharedPreferences;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.model.personal.po.Friend;

import java.util.ArrayList;
import java.util.List;

public class FriendDataModel {
    private List<Friend> possessFriend;
    private List<Friend> waitFriend;

    private SharedPreferences sp;
    private int newWaitFriendCount;
    private int oldWaitFriendCount;

    private List<OnFriendTypeNotifyListener> onFriendTypeNotifyListenerList;

    /**
     * Holder is initialized on the first getInstance call, and the JVM's class initialization
     * creates the shared instance exactly once.
     */
    private static final class Holder {
        private static final FriendDataModel FRIEND_DATA_MODEL = new FriendDataModel();
    }

    /**
     * The constructor is public, so other instances with their own empty lists can exist.
     * getInstance always returns the shared one.
     */
    public FriendDataModel() {
        init();
    }

    public static FriendDataModel getInstance() {
        return Holder.FRIEND_DATA_MODEL;
    }

    private void init() {
        possessFriend = new ArrayList<>();
        waitFriend = new ArrayList<>();
        sp = AppData.getApplicationContext().getSharedPreferences(FriendFlags.FRIEND_DATA, Context.MODE_PRIVATE);
        // Restores the last committed count, defaulting to 0. newWaitFriendCount stays 0 until the
        // first new-friend notification.
        oldWaitFriendCount = sp.getInt(FriendFlags.WAIT_FRIEND_COUNT, 0);
        onFriendTypeNotifyListenerList = new ArrayList<>();
    }

    /**
     * 获取好友列表
     */
    public List<Friend> getPossessFriend() {
        // Returns the live list, not a copy. sendFriendNotification clears and refills this same
        // object, so a held reference sees later updates.
        return possessFriend;
    }

    /**
     * 获取等待好友列表
     */
    public List<Friend> getWaitFriend() {
        return waitFriend;
    }

    /**
     * 获取需要获取的数据
     *
     * @param type INT_TYPE_EXIST_FRIEND|INT_TYPE_NEW_FRIEND
     */
    public List<Friend> getFriendListByType(int type) {
        // Any type other than the two list types, including INT_TYPE_ALL_FRIEND, returns null.
        List<Friend> friendList = null;
        switch (type) {
            case FriendFlags.INT_TYPE_EXIST_FRIEND:
                friendList = possessFriend;
                break;
            case FriendFlags.INT_TYPE_NEW_FRIEND:
                friendList = waitFriend;
                break;
        }
        return friendList;
    }

    /**
     * 获取新的联系人数量
     */
    public final int getNewWaitFriendCount() {
        // For example, committed 3 and now 5 gives 2. Committed 5 and now 2 gives -3.
        return newWaitFriendCount - oldWaitFriendCount;
    }

    public final int getAllWaitFriendCount() {
        return newWaitFriendCount;
    }

    public final void committedNewWaitFriendCount() {
        oldWaitFriendCount = newWaitFriendCount;
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        sp.edit().putInt(FriendFlags.WAIT_FRIEND_COUNT, newWaitFriendCount).apply();
    }

    /**
     * 发送朋友列表通知
     *
     * @param friends 新的朋友列表
     * @param type    INT_TYPE_EXIST_FRIEND|INT_TYPE_NEW_FRIEND
     */
    public final void sendFriendNotification(List<Friend> friends, int type) {
        switch (type) {
            case FriendFlags.INT_TYPE_EXIST_FRIEND:
                // Clearing and refilling keeps the same list object that getPossessFriend handed
                // out. friends must be non-null.
                possessFriend.clear();
                possessFriend.addAll(friends);
                break;
            case FriendFlags.INT_TYPE_NEW_FRIEND:
                waitFriend.clear();
                waitFriend.addAll(friends);
                // The only place newWaitFriendCount changes.
                newWaitFriendCount = waitFriend.size();
                break;
        }
        for (OnFriendTypeNotifyListener onListener : onFriendTypeNotifyListenerList) {
            // A listener registered for INT_TYPE_ALL_FRIEND is called for both list types.
            if (onListener.getFriendType() == type || onListener.getFriendType() == FriendFlags.INT_TYPE_ALL_FRIEND) {
                onListener.onFriendTypeNotify();
            }
        }
    }

    /**
     * Duplicates are not checked. A listener added twice is notified twice, and each remove call
     * drops one entry.
     */
    public void setOnFriendTypeNotifyListener(OnFriendTypeNotifyListener onListener) {
        onFriendTypeNotifyListenerList.add(onListener);
    }

    public void removeOnFriendTypeNotifyListener(OnFriendTypeNotifyListener onFriendTypeNotifyListener) {
        onFriendTypeNotifyListenerList.remove(onFriendTypeNotifyListener);
    }

    public interface OnFriendTypeNotifyListener {
        void onFriendTypeNotify();

        int getFriendType();
    }
}
