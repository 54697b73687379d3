/*
 * Lists a user's conversations for a BaseMsgView with pinned ("stick") conversations first. Each
 * message is matched against stickList by the other party's id. Pinned messages keep their
 * incoming order at the top, and the rest follow with the newest sendTime first. A long press is
 * expected to call isStick(int), which records the message that removeMsg and upDateStick then act
 * on. upDateStick toggles the pin in both the model and stickList, then reorders the current list.
 */
package com.evlalia.learn.presenter.msg;

import android.content.Intent;
import android.util.Log;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.Stick;
import com.evlalia.learn.database.UserMessage;
import com.evlalia.learn.model.msg.MessageFlags;
import com.evlalia.learn.model.msg.UserMessageModel;
import com.evlalia.learn.ui.activity.msg.ChatActivity;
import com.evlalia.learn.ui.view.BaseMsgView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserMessagePresenter extends ViewMsgPresenter<UserMessage, UserMessageModel> {
    /**
     * Set by isStick(int) along with longClickMessage. removeMsg and upDateStick act on that
     * message, so isStick(int) must run first.
     */
    private int longClickPosition;
    private UserMessage longClickMessage;
    /**
     * In-memory copy of the model's pins, taken at construction. upDateStick keeps it in step with
     * every addStick and removeStick, so pin checks never query the model.
     */
    private List<Stick> stickList;
    /**
     * Result of the latest isStick(int) call. upDateStick trusts it.
     */
    private boolean isStick;

    public UserMessagePresenter(BaseActivity context, BaseMsgView baseMsgView) {
        super(context, baseMsgView);
        this.mModel = new UserMessageModel();
        this.stickList = new ArrayList<>();
        stickList.addAll(mModel.getStickList());
    }

    /**
     * Fills the list from local storage before registering, so the screen has data before any live
     * update arrives.
     */
    @Override
    public void setMsgTypeListener(int type) {
        onMessageList(mModel.getLocalityMsg());
        super.setMsgTypeListener(type);
    }

    /**
     * The other party is the receiver when the current user sent the message, and the sender
     * otherwise. The extras use the keys ChatPresenter.initData reads.
     */
    @Override
    public void showChatPage(int itemIndex) {
        UserMessage presentMessage = messages.get(itemIndex);
        if (mModel.upDataMsgList(presentMessage)) {
            baseMsgView.refresh();
        }
        Intent chatIntent = new Intent(mContext, ChatActivity.class);
        chatIntent.putExtra("oppositeUserId", presentMessage.getSendUserId().
                equals(Learn.getUserId()) ?
                presentMessage.getReceiveUserId() : presentMessage.getSendUserId());
        chatIntent.putExtra("oppositeUserSex", presentMessage.getSex());
        chatIntent.putExtra("oppositeUserIcon", presentMessage.getHeadImage());
        chatIntent.putExtra("oppositeUserName", presentMessage.getNickName());
        mContext.startActivity(chatIntent);
    }

    /**
     * Marks the long-pressed message with STATUS_REMOVE and passes it to the model, then drops it
     * from the shown list and refreshes.
     */
    public void removeMsg() {
        UserMessage userMessage = longClickMessage;
        userMessage.setStatus(MessageFlags.STATUS_REMOVE);
        mModel.upDataRemoveMsg(userMessage);
        messages.remove(userMessage);
        baseMsgView.refresh();
    }

    /**
     * A conversation counts as pinned when any Stick's friend id equals the other party's id. The
     * loop scans the whole stickList, so duplicate pins give the same answer.
     */
    public boolean isStick(final int position) {
        longClickPosition = position;
        longClickMessage = messages.get(position);
        if (stickList.isEmpty()) {
            isStick = false;
        } else {
            isStick = false;
            UserMessage userMessage = messages.get(position);
            String friendId = userMessage.getSendUserId().equals(Learn
                    .getUserId()) ? userMessage.getReceiveUserId() :
                    userMessage.getSendUserId();
            int size = stickList.size();
            for (int i = 0; i < size; i++) {
                if (stickList.get(i).getFriendId().equals(friendId)) {
                    isStick = true;
                }
            }
        }
        return isStick;
    }

    /**
     * Same test as isStick(int), but without recording a position or touching the isStick field.
     */
    public boolean isStick(final UserMessage userMessage) {
        boolean stick = false;
        String friendId;
        if (userMessage.getSendUserId().equals(Learn.getUserId())) {
            friendId = userMessage.getReceiveUserId();
        } else {
            friendId = userMessage.getSendUserId();
        }
        int size = stickList.size();
        for (int i = 0; i < size; i++) {
            if (stickList.get(i).getFriendId().equals(friendId)) {
                stick = true;
            }
        }
        return stick;
    }

    /**
     * Toggles based on the isStick value from the last isStick(int) call. A pinned conversation
     * loses the first Stick that matches its friend id; an unpinned one gains a new Stick owned by
     * the current user.
     */
    public void upDateStick() {
        UserMessage userMessage = longClickMessage;
        String friendId;
        if (userMessage.getSendUserId().equals(Learn.getUserId())) {
            friendId = userMessage.getReceiveUserId();
        } else {
            friendId = userMessage.getSendUserId();
        }
        if (isStick) {
            for (int i = 0; i < stickList.size(); i++) {
                if (stickList.get(i).getFriendId().equals(friendId)) {
                    Stick stick = stickList.get(i);
                    mModel.removeStick(stick);
                    stickList.remove(stick);
                    break;
                }
            }
        } else {
            Stick stick = new Stick();
            stick.setOwnerId(Learn.getUserId());
            stick.setFriendId(friendId);
            mModel.addStick(stick);
            stickList.add(stick);
        }
        // onMessageList clears this.messages and then removes items from its argument, so it needs
        // a copy. Passing messages itself would empty the list before it is read.
        List<UserMessage> messagesCopy = new ArrayList<>();
        messagesCopy.addAll(messages);
        onMessageList(messagesCopy);
    }

    @Override
    public void onMessageList(List<UserMessage> messages) {
        Log.i("onFriendList", messages.size() + "*****");
        if (!messages.isEmpty()) {
            this.messages.clear();
            int size = messages.size();
            int i = 0;
            // i advances only when nothing was removed, because a removal shifts the next item
            // into slot i. Example: [A pinned, B, C pinned] puts [A, C] at the front and leaves
            // [B] to be sorted.
            while (i < size) {
                UserMessage message = messages.get(i);
                if (isStick(message)) {
                    this.messages.add(message);
                    messages.remove(message);
                    --size;
                    Log.i("onFriendList", "置顶");
                } else {
                    i++;
                }
            }
            // Sorts only the unpinned remainder, newest sendTime first. Pinned items keep their
            // incoming order.
            Collections.sort(messages, new Comparator<UserMessage>() {
                @Override
                public int compare(UserMessage o1, UserMessage o2) {
                    if (o1.getSendTime() > o2.getSendTime()) {
                        return -1;
                    }
                    if (o1.getSendTime() < o2.getSendTime()) {
                        return 1;
                    }
                    return 0;
                }
            });
            this.messages.addAll(messages);
            listSize = this.messages.size();
            sortMsgList();
            baseMsgView.refresh();
        } else {
            // An empty list leaves the current messages and listSize unchanged and reports failure
            // to the view.
            baseMsgView.getDataFailure();
        }
    }

}
