/*
 * Binds the other user's plain text messages, type 0, with the base binding and its own layout.
 * Type 1 messages from the same user go to OppositeGameInviteTaskItemViewDelegate instead.
 */
package com.evlalia.learn.ui.adapter.msg;

import android.content.Context;

import com.evlalia.learn.R;
import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.User;

import java.util.List;

public class OppositeCharacterItemViewDelegate extends ChatBaseItemViewDelegate {

    public OppositeCharacterItemViewDelegate(User user, Context context, List<ChatMessage> chatMessageList) {
        super(user, context, chatMessageList);
    }

    @Override
    public boolean isForViewType(ChatMessage item, int position) {
        return userId.equals(item.getSendUserId()) && item.getMessageType() == 0;
    }

    @Override
    public final int getItemViewLayoutId() {
        return R.layout.chat_msg_opponent_character_item;
    }

}
