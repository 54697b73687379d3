/*
 * Binds the signed-in user's own messages of every type with the base binding and its own layout.
 */
package com.evlalia.learn.ui.adapter.msg;

import android.content.Context;

import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.User;

import java.util.List;

public class MyItemViewDelegate extends ChatBaseItemViewDelegate {

    public MyItemViewDelegate(User user, Context context, List<ChatMessage> chatMessageList) {
        super(user, context, chatMessageList);
    }

    @Override
    public boolean isForViewType(ChatMessage item, int position) {
        return userId.equals(item.getSendUserId());
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.chat_msg_my_item;
    }

    @Override
    public void convert(ViewHolder holder, ChatMessage item, int position) {
        super.convert(holder, item, position);
        // Type 1 messages carry invite data rather than readable text. The bubble shows a fixed
        // invite label, replacing the raw content the base convert just set.
        if (item.getMessageType() == 1) {
            holder.setText(R.id.tv_chat_message, R.string.label_game_invite_task);
        }
    }
}
