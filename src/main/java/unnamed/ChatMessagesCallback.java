/*
 * Result callback for a list of chat messages, plus a hook that carries one stored message for
 * unread counts.
 */
package unnamed;

import com.evlalia.learn.database.ChatMessage;

import java.util.List;

/**
 * ChatMessage的数据回调
 *
 */
public interface ChatMessagesCallback extends ResultCallback<List<ChatMessage>> {
  void onUnreadCount(ChatMessage stored);
}
