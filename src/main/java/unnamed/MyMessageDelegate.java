/*
 * Delegate for every message sent by the current user, of any type, bound to the user's own row
 * layout.
 */
package unnamed;

import android.content.Context;

import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.msg.MessageFlags;

import java.util.List;

public class MyMessageDelegate
        extends ChatMessageDelegate {
    public MyMessageDelegate(User user, Context context, List<ChatMessage> list) {
        super(user, context, list);
    }

    @Override
    public boolean isSentByMe(ChatMessage chatMsg, int position) {
        // There is no message type check here, so game invites sent by the user also match this
        // delegate.
        return userId.equals(chatMsg.getSendUserId());
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.chat_msg_my_item;
    }

    @Override
    public void bindView(ViewHolder viewHolder, ChatMessage chatMsg, int position) {
        super.bindView(viewHolder, chatMsg, position);
        // For game invite tasks, the raw content that super set is replaced by a fixed label
        // string.
        if (chatMsg.getMessageType() == MessageFlags.GAME_INVITE_TASK) {
            viewHolder.setText(R.id.tv_chat_message, R.string.label_game_invite_task);
        }
    }
}
