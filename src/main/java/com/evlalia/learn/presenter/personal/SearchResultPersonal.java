/*
 * Backs a list of users found by a search. initData copies the result list and search key out of
 * the launching Intent, and the getters let the screen show them. The row actions use a list index
 * to open a profile or send a friend invite, so initData must run before them.
 */
package com.evlalia.learn.presenter.personal;

import android.content.Intent;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.ModelPresenter;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.callback.OnStringListener;
import com.evlalia.learn.model.personal.BaseFriendModel;
import com.evlalia.learn.ui.activity.personal.PersonalDetailsActivity;

import java.util.List;

public class SearchResultPersonal extends ModelPresenter<BaseFriendModel> {
    private List<User> friendList;
    private String key;



    public SearchResultPersonal(BaseActivity context) {
        super(context);
        mModel = new BaseFriendModel();
    }

    public void initData() {
        // The Serializable extra is cast to a list of User without a check. If the extra is
        // missing, friendList is null.
        friendList = (List<User>) mContext.getIntent().getSerializableExtra("searchResult");
        key = mContext.getIntent().getStringExtra("searchKey");
    }

    public List<User> getFriendList() {
        return friendList;
    }

    public String getKey() {
        return key;
    }

    /**
     * Always passes areYouFriends as false, so PersonalDetailsPresenter offers an invite rather
     * than a chat.
     */
    public void PersonalDetailsActivity(int index) {
        Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
        intent.putExtra("friendId", friendList.get(index).getUserId());
        intent.putExtra("areYouFriends", false);
        mContext.startActivity(intent);
    }

    public void sendAddFriendInvite(int index) {
        // This is the same "add" request as PersonalDetailsPresenter.addFriend, but the target
        // comes from the row index. Example: index 0 invites friendList.get(0).
        mModel.alterFriendRelate("add", Learn.getUserId(), friendList.get(index).getUserId(), 0, new OnStringListener() {
            @Override
            public void onSucceed(String data) {
                MyToast.getInstance().Short(R.string.label_send_invite_succeed).show();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                MyToast.getInstance().Short(R.string.label_send_invite_failure).show();
            }
        });
    }


}
