/*
 * Builds the chat list adapter from three delegates that all share the adapter's message list. Two
 * delegates are built for the opponent, covering character messages and game invites, and one is
 * built for the current user from UserManager. The base adapter chooses a delegate for each
 * message through each delegate's isForViewType.
 */
package unnamed;

import android.content.Context;

import com.evlalia.code.baseadapter.abslistview.MultiItemTypeAdapter;
import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.User;

import java.util.List;

public class ChatMessageAdapter
        extends MultiItemTypeAdapter<ChatMessage> {

    private ChatMessageDelegate opponentCharacterDelegate;
    private ChatMessageDelegate gameInviteDelegate;
    private ChatMessageDelegate myMessageDelegate;

    public ChatMessageAdapter(User opponent, Context context, List<ChatMessage> list) {
        super(context, list);

        opponentCharacterDelegate = new OpponentCharacterDelegate(opponent, context, list);
        gameInviteDelegate = new GameInviteDelegate(opponent, context, list);
        myMessageDelegate = new MyMessageDelegate(UserManager.getUser(), context, list);

        addItemViewDelegate(opponentCharacterDelegate);
        addItemViewDelegate(gameInviteDelegate);
        addItemViewDelegate(myMessageDelegate);
    }

    /**
     * Each delegate keeps its own copy of the list size. After the shared list changes, every
     * delegate re-reads that size here, once the base adapter has been notified.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        opponentCharacterDelegate.updateSize();
        gameInviteDelegate.updateSize();
        myMessageDelegate.updateSize();
    }
}
