/*
 * Delegate for the opponent's messages of type 1, whose content is JSON for a GameInviteTask.
 * bindView parses the JSON once per message id into taskCache, shows the game icon and task text,
 * and tags the row with the message id. A click looks the task up by that tag and starts
 * GameActivity with the game index, mode 1 and the room id. onClick therefore depends on bindView
 * having cached that id first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.party.po.GameInviteTask;
import com.evlalia.learn.ui.activity.game.GameActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameInviteDelegate
        extends ChatMessageDelegate
        implements View.OnClickListener {
    /**
     * Keyed by user message id; entries are only ever added, never removed.
     */
    private Map<String, GameInviteTask> taskCache = new HashMap<>();

    public GameInviteDelegate(User user, Context context, List<ChatMessage> list) {
        super(user, context, list);
    }

    @Override
    public boolean isSentByMe(ChatMessage chatMsg, int position) {
        return userId.equals(chatMsg.getSendUserId()) && chatMsg.getMessageType() == 1;
    }

    @Override
    public void bindView(ViewHolder viewHolder, ChatMessage chatMsg, int position) {
        // super first sets the raw JSON as the message text; the setText below replaces it with
        // the task's own content.
        super.bindView(viewHolder, chatMsg, position);
        GameInviteTask task = getTask(chatMsg.getUserMsgId(), chatMsg.getContent());

        viewHolder.setImageResource(R.id.iv_game_icon, GameResources.getGameIconByKey(task.getGameType()));
        viewHolder.setText(R.id.tv_chat_message, task.getContent());
        viewHolder.setOnClickListener(R.id.ll_msg_content, this);
        // This tag is the cache key that onClick reads back.
        viewHolder.setTag(R.id.ll_msg_content, chatMsg.getUserMsgId());
    }

    @Override
    public final int getItemViewLayoutId() {
        return R.layout.chat_msg_opponent_game_invite_task_item;
    }

    private GameInviteTask getTask(String id, String json) {
        GameInviteTask task = taskCache.get(id);
        if (task == null) {
            // JSON is parsed only on the first bind of an id, and later binds of that id reuse
            // this object.
            task = new Gson().fromJson(json, GameInviteTask.class);
            taskCache.put(id, task);
        }
        return task;
    }

    @Override
    public void onClick(View v) {
        GameInviteTask task = taskCache.get(v.getTag().toString());
        Bundle bundle = new Bundle();
        bundle.putInt("gameIndex", GameResources.getGameIndex(task.getGameType()));
        bundle.putInt("gameMode", 1);
        // A null room id is sent as an empty string instead of being left out of the bundle.
        bundle.putString("roomIntent", task.getRoomId() == null ? "" : task.getRoomId());
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
