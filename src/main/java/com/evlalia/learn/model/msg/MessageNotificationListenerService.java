/*
 * Process-wide singleton that fans out message lists to registered listeners by message type. The
 * Holder field is created on the first getInstance call through lazy class initialization.
 * setMessage posts each delivery to the listener's Activity UI thread, and the list keeps each
 * listener until removeOnMessageListListener is called.
 */
package com.evlalia.learn.model.msg;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MessageNotificationListenerService {

    private List<OnMessageListListener> onMessageListListeners = new ArrayList<>();

    private static final class Holder {
        private static final MessageNotificationListenerService MESSAGE_LISTENER_SERVICE = new MessageNotificationListenerService();
    }

    private MessageNotificationListenerService() {

    }

    public static MessageNotificationListenerService getInstance() {
        return Holder.MESSAGE_LISTENER_SERVICE;
    }


    /**
     * Listeners whose Activity is null are skipped. Example: setMessage(list, USER_MSG) reaches
     * listeners typed 1 or 2 (ALL_MSG). SYSTEM_MSG and CHARACTER_MSG are both 0, so a type 0 post
     * reaches listeners of either kind.
     */
    public void setMessage(final List messages, final int type) {
        Log.i("setMessage", onMessageListListeners.size() + "");
        for (final OnMessageListListener listener : onMessageListListeners) {
            if (listener.getMessageType() == type || listener.getMessageType() ==  MessageFlags.ALL_MSG) {
                Activity activity = listener.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMessageList(messages);
                        }
                    });
                }
            }
        }
    }


    public void addOnMessageListListener(OnMessageListListener onMessageListListener) {
        onMessageListListeners.add(onMessageListListener);
    }

    public void removeOnMessageListListener(OnMessageListListener onMessageListListener) {
        onMessageListListeners.remove(onMessageListListener);
    }

    public interface OnMessageListListener<T> {
        /**
         * 回调时在该Activity的UI线程中执行。
         *
         * @return 用于执行回调的Activity，为null时不回调。
         */
        Activity getActivity();

        int getMessageType();

        void onMessageList(List<T> messages);
    }
}
