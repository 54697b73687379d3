/*
 * Shows existing friends, reloading that list type from the presenter each time the fragment
 * becomes visible. Tapping a row asks the presenter to show that user.
 */
package com.evlalia.learn.ui.fragment.friend;

import android.view.View;
import android.widget.AdapterView;

import com.evlalia.learn.model.personal.FriendFlags;

/**
 * 类名  PossessFriendFragment
 * 功能  已拥有的朋友
 */
public class PossessFriendFragment extends BaseFriendListFragment implements AdapterView.OnItemClickListener {
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (isFirst) {
            // Cleared only after the base has done its first-time setup, so the item listener is
            // attached once.
            isFirst = false;
            lv_friend.setOnItemClickListener(this);
        }
        mPresenter.getFriendListByType(FriendFlags.INT_TYPE_EXIST_FRIEND);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        mPresenter.lookUserInfo(position, true);
    }


}
