/*
 * Base class for message-list presenters. It holds the list a BaseMsgView shows and registers
 * itself with the MessageNotificationListenerService singleton. That service delivers lists
 * through onMessageList and reads the message type and the Activity through the listener
 * interface. A non-empty delivery replaces the contents of messages, updates listSize, runs the
 * sortMsgList hook and refreshes the view. Subclasses supply the model and showChatPage.
 */
package com.evlalia.learn.presenter.msg;

import android.app.Activity;
import android.util.Log;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.model.BaseModel;
import com.evlalia.code.presenter.MVPresenter;
import com.evlalia.learn.model.msg.MessageNotificationListenerService;
import com.evlalia.learn.ui.view.BaseMsgView;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewMsgPresenter<P, T extends BaseModel> extends MVPresenter<T, BaseMsgView>
        implements MessageNotificationListenerService.OnMessageListListener<P> {

    protected BaseMsgView baseMsgView;
    /**
     * This stays the same list object for the presenter's whole life. Deliveries clear and refill
     * it, so any reference handed out by getMessages stays current.
     */
    protected List<P> messages;
    protected int listSize;
    protected int type;

    public ViewMsgPresenter(BaseActivity context, BaseMsgView baseMsgView) {
        super(context, baseMsgView);
        this.baseMsgView = baseMsgView;
        this.messages = new ArrayList<>();
        this.listSize = messages.size();
    }

    /**
     * 设置前台列表数据更新时的监听器
     *
     * @param type 监听的消息类型
     */
    public void setMsgTypeListener(int type) {
        this.type = type;
        MessageNotificationListenerService.getInstance().addOnMessageListListener(this);
    }

    public void removeMsgListener() {
        Log.i("ViewMsg", "移除");
        // Undoes the registration made in setMsgTypeListener.
        MessageNotificationListenerService.getInstance().removeOnMessageListListener(this);
    }

    @Override
    public void destroy() {
        Log.i("ViewMsg", "销毁");
        super.destroy();
    }

    /**
     * 获取列表是否初始化
     */
    public int getListSize() {
        // Stays 0 until the first non-empty delivery, because empty or null deliveries leave it
        // untouched.
        return listSize;
    }

    @Override
    public void onMessageList(List<P> messages) {
        Log.i("onFriendList", (messages == null ? 0 : messages.size()) + "*****");
        if (messages == null || messages.isEmpty()) {
            baseMsgView.getDataFailure();
        } else {
            this.messages.clear();
            this.messages.addAll(messages);
            listSize = this.messages.size();
            sortMsgList();
            baseMsgView.refresh();
        }
    }

    /**
     * Hook that runs after each accepted delivery and before the refresh. It is empty here;
     * subclasses may reorder messages in place.
     */
    protected void sortMsgList() {

    }

    public List<P> getMessages() {
        return messages;
    }

    @Override
    public int getMessageType() {
        return type;
    }

    @Override
    public Activity getActivity() {
        return mContext;
    }

    public abstract void showChatPage(int itemIndex);
}
