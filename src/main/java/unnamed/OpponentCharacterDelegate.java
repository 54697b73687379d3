/*
 * Delegate for the opponent's messages of type 0, which keeps the base bindView and only supplies
 * the opponent character layout.
 */
package unnamed;

import android.content.Context;

import com.evlalia.learn.R;
import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.User;

import java.util.List;

public class OpponentCharacterDelegate
        extends ChatMessageDelegate {
    public OpponentCharacterDelegate(User user, Context context, List<ChatMessage> list) {
        super(user, context, list);
    }

    @Override
    public boolean isSentByMe(ChatMessage chatMsg, int position) {
        // The same sender with type 1 goes to GameInviteDelegate, and other types match neither
        // opponent delegate.
        return userId.equals(chatMsg.getSendUserId()) && chatMsg.getMessageType() == 0;
    }

    @Override
    public final int getItemViewLayoutId() {
        return R.layout.chat_msg_opponent_character_item;
    }
}
