/*
 * Chooses a layout per chat message through three delegates: text from the other user, game
 * invites from the other user, and the signed-in user's own messages. All three share the
 * adapter's message list and keep a cached size of it, which notifyDataSetChanged refreshes after
 * the base adapter is told. Callers must change that same list object for the delegates to see the
 * change.
 */
package com.evlalia.learn.ui.adapter.msg;

import android.content.Context;

import com.evlalia.code.baseadapter.abslistview.MultiItemTypeAdapter;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.User;

import java.util.List;

public class CharMessageAdapter extends MultiItemTypeAdapter<ChatMessage> {
    private ChatBaseItemViewDelegate oppositeCharacterItemViewDelegate;
    private ChatBaseItemViewDelegate oppositeGameInviteTaskItemViewDelegate;
    private ChatBaseItemViewDelegate myItemViewDelegate;

    public CharMessageAdapter(User oppositeUser, Context context, List<ChatMessage> datas) {
        super(context, datas);
        oppositeCharacterItemViewDelegate = new OppositeCharacterItemViewDelegate(oppositeUser, context, datas);
        oppositeGameInviteTaskItemViewDelegate = new OppositeGameInviteTaskItemViewDelegate(oppositeUser, context, datas);
        myItemViewDelegate = new MyItemViewDelegate(Learn.getUser(), context, datas);
        addItemViewDelegate(oppositeCharacterItemViewDelegate);
        addItemViewDelegate(oppositeGameInviteTaskItemViewDelegate);
        addItemViewDelegate(myItemViewDelegate);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        oppositeCharacterItemViewDelegate.upDateSize();
        oppositeGameInviteTaskItemViewDelegate.upDateSize();
        myItemViewDelegate.upDateSize();
    }
}
