/*
 * Tracks badge counts for unread messages and new friends on the main view. The presenter
 * registers as a listener with the message service and friend model singletons and counts their
 * notifications. The main hint is hidden only when both counts are zero. Each reset method clears
 * one count and pauses its counting until openUpDate is called. destroy removes both listeners.
 */
package com.evlalia.learn.presenter;

import android.app.Activity;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.ViewPresenter;
import com.evlalia.learn.model.msg.MessageNotificationListenerService;
import com.evlalia.learn.model.personal.FriendDataModel;
import com.evlalia.learn.ui.view.MainView;

import java.util.List;

/**
 * Main Presenter
 */
public class MainPresenter extends ViewPresenter<MainView>
        implements MessageNotificationListenerService.OnMessageListListener<Object>,
        FriendDataModel.OnFriendTypeNotifyListener {

    private int newMsgCount;

    private int newFriendCount;

    /**
     * 是否更新 新消息
     */
    private boolean isUpDateNewMsg = true;
    /**
     * 是否更新 新朋友提示
     */
    private boolean isUpDateNewFriend = true;

    /**
     *
     * 构造函数
     * @param content
     * @param view
     */
    public MainPresenter(BaseActivity content, MainView view) {
        super(content, view);
        initData();
    }

    private void initData() {
        // The presenter holds references from both singletons until destroy removes them.
        MessageNotificationListenerService.getInstance().addOnMessageListListener(this);
        FriendDataModel.getInstance().setOnFriendTypeNotifyListener(this);
    }

    /**
     * 去除新消息红点
     */
    public void resetNewMsg() {
        this.newMsgCount = 0;
        isUpDateNewMsg=false;
        // The main hint stays visible while friend notices are still counted.
        if (newFriendCount == 0) {
            mView.goneMainHint();
        }
    }


    /**
     * 去除好友消息红点
     */
    public void resetFriend() {
        this.newFriendCount = 0;
        isUpDateNewFriend=false;
        // The hint is hidden only when the message count is also zero.
        if (newMsgCount == 0) {
            mView.goneMainHint();
        }
    }

    /**
     * 持续更新
     */
    public void openUpDate(){
        this.isUpDateNewMsg = true;
        this.isUpDateNewFriend = true;
    }

    @Override
    public void onMessageList(List<Object> messages) {
        if(isUpDateNewMsg){
            // The count rises by one per callback, whatever the list size, so a list of three
            // messages adds 1.
            newMsgCount++;
            mView.setNewMesCount(newMsgCount);
        }
    }

    @Override
    public int getMessageType() {
        return 2;
    }

    @Override
    public Activity getActivity() {
        return mContext;
    }

    @Override
    public void onFriendTypeNotify() {
        if(isUpDateNewFriend){
            // The model's current waiting count is added on every notification. For example, 2
            // waiting friends notified twice gives 4. The view is updated only when the total is
            // positive.
            newFriendCount +=FriendDataModel.getInstance().getNewWaitFriendCount();
            if(newFriendCount>0){
                mView.setNewFriendCount(newFriendCount);
            }
        }

    }

    @Override
    public int getFriendType() {
        return 1;
    }

    @Override
    public void destroy() {
        // Both listeners are removed before the base teardown, so the singletons stop calling into
        // the view.
        MessageNotificationListenerService.getInstance().removeOnMessageListListener(this);
        FriendDataModel.getInstance().removeOnFriendTypeNotifyListener(this);
        super.destroy();
    }
}
