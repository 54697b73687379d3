/*
 * Friend-list screen contract: receives a page of friends with a total count, or a failure.
 */
package com.evlalia.learn.ui.view;

import com.evlalia.code.view.BaseView;
import com.evlalia.learn.model.personal.po.Friend;

import java.util.List;

public interface BaseFriendListView extends BaseView {
    void refresh(List<Friend> list, int total);

    void getDataFailure();
}
