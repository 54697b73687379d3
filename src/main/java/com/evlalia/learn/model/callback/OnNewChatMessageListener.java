/*
 * Callback that receives a ChatMessage list, plus a separate notice carrying one int value.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.database.ChatMessage;

import java.util.List;

public interface OnNewChatMessageListener extends OnResultsListener<List<ChatMessage>> {
    void onRemoveOneChatMessage(int i);
}
