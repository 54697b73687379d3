/*
 * Shows pending friend requests, reloading them each time the fragment becomes visible. A row
 * button can accept a request through the presenter.
 */
package com.evlalia.learn.ui.fragment.friend;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.evlalia.learn.model.personal.FriendFlags;

public class WaitFriendFragment extends BaseFriendListFragment implements AdapterView.OnItemClickListener {

    @Override
    public void onBtnClick(int[] data) {
        Log.i(TAG, data[0] + "*");
        // data[1] holds the relation state. Only WAIT_ACCEPT is handled, by sending "accept" with
        // the user id from data[0]; other states do nothing.
        switch (data[1]) {
            case FriendFlags.WAIT_ACCEPT:
                mPresenter.alterFriendRelate("accept", data[0]);
                Log.i(TAG, "accept");
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (isFirst) {
            isFirst = false;
            lv_friend.setOnItemClickListener(this);
        }
        mPresenter.getFriendListByType(FriendFlags.INT_TYPE_NEW_FRIEND);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Passes false, where the existing-friend list passes true for the same call.
        mPresenter.lookUserInfo(position, false);
    }

}
