/*
 * Drives a one-to-one chat screen. initData builds the other participant from the launching
 * Intent, creates a ChatModel that reports back through the OnNewChatMessageListener callbacks,
 * and starts receiving. chatMessageList is the list ChatView renders. initData must run before
 * sendChatMsg or setShowChange, because it creates mModel and oppositeUser. Sent messages are
 * appended locally right after they are passed to the model, received batches are appended in
 * onSucceed, and each change is followed by a view refresh.
 */
package com.evlalia.learn.presenter.msg;

import android.content.Intent;
import android.util.Log;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.MVPresenter;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.callback.OnNewChatMessageListener;
import com.evlalia.learn.model.msg.ChatModel;
import com.evlalia.learn.ui.view.ChatView;

import java.util.ArrayList;
import java.util.List;

public class ChatPresenter extends MVPresenter<ChatModel, ChatView> implements OnNewChatMessageListener {
    /**
     * Returned by getChatMessageList without a copy, so changes made here appear in the view on
     * its next refresh.
     */
    private List<ChatMessage> chatMessageList;
    private User currentUser, oppositeUser;

    public ChatPresenter(BaseActivity context, ChatView chatView) {
        super(context, chatView);
        this.chatMessageList = new ArrayList<>();
        currentUser = Learn.getUser();
    }

    /**
     * Reads the extras that UserMessagePresenter and SystemMessagePresenter write before starting
     * ChatActivity. A missing sex extra falls back to 0.
     */
    public void initData() {
        Intent intent = mContext.getIntent();
        oppositeUser = new User();
        oppositeUser.setUserId(intent.getStringExtra("oppositeUserId"));
        oppositeUser.setSex(intent.getIntExtra("oppositeUserSex", 0));
        oppositeUser.setHeadImage(intent.getStringExtra("oppositeUserIcon"));
        oppositeUser.setNickName(intent.getStringExtra("oppositeUserName"));
        mView.setTitle(oppositeUser.getNickName());
        mModel = new ChatModel(oppositeUser, this);
        mModel.startReceiveChatMessage();
    }

    public final void sendChatMsg(String content) {
        ChatMessage chatMessage = new ChatMessage();
        // The local message id is the millisecond clock written as a decimal string.
        chatMessage.setUserMsgId(System.currentTimeMillis() + "");
        chatMessage.setStatus(0);
        chatMessage.setSendUserId(currentUser.getUserId());
        chatMessage.setReceiveUserId(oppositeUser.getUserId());
        chatMessage.setSendTime(System.currentTimeMillis());
        chatMessage.setUpdateTime(System.currentTimeMillis());
        chatMessage.setContent(content);
        mModel.sendChatMsg(chatMessage);
        chatMessageList.add(chatMessage);
        mView.refresh();
    }

    public void setShowChange(boolean isShow) {
        mModel.setShowChange(isShow);
    }

    public final List<ChatMessage> getChatMessageList() {
        return chatMessageList;
    }

    public final User getOppositeUser() {
        return oppositeUser;
    }

    /**
     * The index counts back from the end of the list. With five messages, index 1 removes position
     * 4, the most recently appended one.
     */
    @Override
    public void onRemoveOneChatMessage(int index) {
        if (!chatMessageList.isEmpty()) {
            chatMessageList.remove(chatMessageList.size() - index);
        }
    }

    @Override
    public void onError(String code, String msg) {

    }

    /**
     * Appends the model's batch to the end of the list rather than replacing it, then refreshes
     * the view.
     */
    @Override
    public void onSucceed(List<ChatMessage> data) {
        chatMessageList.addAll(data);
        Log.i(TAG, chatMessageList.toString());
        mView.refresh();
    }
}
