/*
 * Personal details screen contract that is told whether the user is a friend.
 */
package com.evlalia.learn.ui.view;

import com.evlalia.code.view.BaseView;

public interface PersonalDetailsView extends BaseView {
    void setFriendData(boolean isFriend);
}
