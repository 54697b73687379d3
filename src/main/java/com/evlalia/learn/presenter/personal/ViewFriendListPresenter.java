/*
 * Loads one type of friend list from the shared FriendDataModel singleton and pushes it to a
 * BaseFriendListView. The presenter also registers itself with the singleton, so
 * onFriendTypeNotify runs again whenever that data changes. friendList caches the last list read.
 * alterFriendRelate and lookUserInfo index into that list by position, so getFriendListByType must
 * run before either of them. removeFriendNotificationListener undoes the registration.
 */
package com.evlalia.learn.presenter.personal;

import android.content.Intent;
import android.util.Log;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.MVPresenter;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.callback.OnStringListener;
import com.evlalia.learn.model.personal.BaseFriendModel;
import com.evlalia.learn.model.personal.FriendDataModel;
import com.evlalia.learn.model.personal.FriendFlags;
import com.evlalia.learn.model.personal.po.Friend;
import com.evlalia.learn.ui.activity.personal.PersonalDetailsActivity;
import com.evlalia.learn.ui.view.BaseFriendListView;

import java.util.List;

public class ViewFriendListPresenter extends MVPresenter<BaseFriendModel, BaseFriendListView>
        implements FriendDataModel.OnFriendTypeNotifyListener {
    /**
     * 好友类型
     */
    private int type;
    /**
     * Set only in onFriendTypeNotify. The positions passed to alterFriendRelate and lookUserInfo
     * are indexes into this list.
     */
    private List<Friend> friendList;

    public ViewFriendListPresenter(BaseActivity context, BaseFriendListView baseView) {
        super(context, baseView);
        mModel = new BaseFriendModel();
    }

    /**
     * 根据好友类型，获取好友列表
     *
     * @param type 好友类型
     */
    public final void getFriendListByType(int type) {
        // The type is stored first so that onFriendTypeNotify and getFriendType read the new
        // value. The current list is shown at once, and only then does the presenter register for
        // later change notices.
        this.type = type;
        onFriendTypeNotify();
        FriendDataModel.getInstance().setOnFriendTypeNotifyListener(this);

    }

    public void removeFriendNotificationListener() {
        FriendDataModel.getInstance().removeOnFriendTypeNotifyListener(this);
    }

    /**
     * 同意好友请求
     *
     * @param type 请求类型
     */
    public void alterFriendRelate(String type, final int position) {
        Log.i(TAG, friendList.hashCode() + "");
        // Sends the model the relation type, the logged-in user's id, the id of the friend at
        // position, and a fixed 0.
        mModel.alterFriendRelate(type, Learn.getUserId(), friendList.get(position).getUserId(), 0, new OnStringListener() {
            @Override
            public void onSucceed(String data) {
                MyToast.getInstance().Short(R.string.label_agreed).show();
                // On success, the entry at the same position in the singleton's list for this type
                // is marked with the agreed flag. After that the view is redrawn from friendList.
                FriendDataModel.getInstance().getFriendListByType(ViewFriendListPresenter.this.type)
                        .get(position).setRelate(FriendFlags.AGRD_AGREED);
                mView.refresh(friendList, ViewFriendListPresenter.this.type);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The error codes 030001 and 030002 show no toast. Every other error code shows
                // the generic failure message.
                if (!"030001".equals(errorCode) && !"030002".equals(errorCode)) {
                    MyToast.getInstance().Short(R.string.btn_operation_failure).show();
                }
            }
        });
    }

    /**
     * 查看用户信息
     *
     * @param position 位置
     */
    public final void lookUserInfo(int position, boolean areYouFriends) {
        Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
        // The friend's user id and the friendship flag are passed to PersonalDetailsActivity as
        // extras under the keys friendId and areYouFriends.
        intent.putExtra("friendId", friendList.get(position).getUserId());
        intent.putExtra("areYouFriends", areYouFriends);
        mContext.startActivity(intent);
    }

    /*
     * --------------------------数据监听处理方法---------------------
     */

    @Override
    public void onFriendTypeNotify() {

        // A null or empty list makes the view show its failure state instead of refreshing.
        friendList = FriendDataModel.getInstance().getFriendListByType(type);
        if (friendList != null && !friendList.isEmpty()) {
            mView.refresh(friendList, type);
        } else {
            mView.getDataFailure();
        }
    }

    @Override
    public int getFriendType() {
        return type;
    }

}
