/*
 * Binds the other user's game invites, which are type 1 messages whose content is JSON for a
 * GameInviteTask. It shows the game's icon and the task text, and opens GameActivity for that
 * invite when the bubble is tapped. convert parses and caches each task by message id and tags the
 * bubble with that id. onClick finds the task through the tag, so only bubbles already bound can
 * be tapped.
 */
package com.evlalia.learn.ui.adapter.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.party.po.GameInviteTask;
import com.evlalia.learn.ui.activity.game.GameActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OppositeGameInviteTaskItemViewDelegate extends ChatBaseItemViewDelegate implements View.OnClickListener {
    /**
     * Keyed by userMsgId and never cleared, so each message's JSON is parsed once per delegate. A
     * second message with the same id reuses the first parse.
     */
    private Map<String, GameInviteTask> gameInviteTaskMap = new HashMap<>();

    public OppositeGameInviteTaskItemViewDelegate(User user, Context context, List<ChatMessage> chatMessageList) {
        super(user, context, chatMessageList);
    }

    @Override
    public boolean isForViewType(ChatMessage item, int position) {
        return userId.equals(item.getSendUserId()) && item.getMessageType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, ChatMessage item, int position) {
        super.convert(holder, item, position);
        // super.convert runs first and sets the raw JSON as text; setting tv_chat_message again
        // replaces it with the task's readable content.
        GameInviteTask gameInviteTask = getGameInviteTask(item.getUserMsgId(), item.getContent());
        holder.setImageResource(R.id.iv_game_icon, GameFlags.gameTypeToGameIcon(gameInviteTask.getGameType()));
        holder.setText(R.id.tv_chat_message, gameInviteTask.getContent());
        holder.setOnClickListener(R.id.ll_msg_content, this);
        holder.setTag(R.id.ll_msg_content, item.getUserMsgId());
    }

    @Override
    public final int getItemViewLayoutId() {
        return R.layout.chat_msg_opponent_game_invite_task_item;
    }

    private GameInviteTask getGameInviteTask(String userMsgId, String json) {
        GameInviteTask gameInviteTask = gameInviteTaskMap.get(userMsgId);
        if (gameInviteTask == null) {
            gameInviteTask = new Gson().fromJson(json, GameInviteTask.class);
            gameInviteTaskMap.put(userMsgId, gameInviteTask);
        }
        return gameInviteTask;
    }

    @Override
    public void onClick(View v) {
        GameInviteTask gameInviteTask = gameInviteTaskMap.get(v.getTag().toString());
        Bundle bundle = new Bundle();
        bundle.putInt("gameIndex", GameFlags.gameTypeToGameIndex(gameInviteTask.getGameType()));
        bundle.putInt("gameMode", 1);
        // A missing room id is sent as an empty string, so the extra is always present.
        bundle.putString("roomIntent", gameInviteTask.getRoomId() == null ? "" : gameInviteTask.getRoomId());
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
