/*
 * Lists system messages for a BaseMsgView. It loads them from SystemMessageModel's local store and
 * then registers for live updates through the ViewMsgPresenter base. Tapping an item always opens
 * ChatActivity with a fixed system sender, not a user taken from the message.
 */
package com.evlalia.learn.presenter.msg;

import android.content.Intent;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.learn.R;
import com.evlalia.learn.database.SystemMessage;
import com.evlalia.learn.model.msg.SystemMessageModel;
import com.evlalia.learn.ui.activity.msg.ChatActivity;
import com.evlalia.learn.ui.view.BaseMsgView;

public class SystemMessagePresenter extends ViewMsgPresenter<SystemMessage, SystemMessageModel> {

    public SystemMessagePresenter(BaseActivity context, BaseMsgView baseMsgView) {
        super(context, baseMsgView);
        this.mModel = new SystemMessageModel();
    }

    /**
     * Shows the locally stored messages first, so the list already has data before the base class
     * registers the listener.
     */
    @Override
    public void setMsgTypeListener(int type) {
        onMessageList(mModel.getLocalityMsg());
        super.setMsgTypeListener(type);
    }

    /**
     * The extras use the same keys that ChatPresenter.initData reads, with a fixed id, sex 0 and a
     * name from a string resource.
     */
    @Override
    public void showChatPage(int itemIndex) {
        SystemMessage presentMessage = messages.get(itemIndex);
        if (mModel.upDataMsgList(presentMessage)) {
            baseMsgView.refresh();
        }
        Intent chatIntent = new Intent(mContext, ChatActivity.class);
        chatIntent.putExtra("oppositeUserId", "systemID");
        chatIntent.putExtra("oppositeUserSex", 0);
        chatIntent.putExtra("oppositeUserIcon", "2130903133");
        chatIntent.putExtra("oppositeUserName", mContext.getString(R.string.label_learn_jun));
        mContext.startActivity(chatIntent);
    }
}
