/*
 * Invite screen contract that returns the friends the user has checked.
 */
package com.evlalia.learn.ui.view;

import com.evlalia.code.view.BaseView;
import com.evlalia.learn.model.personal.po.Friend;

import java.util.List;

public interface InviteGamesView extends BaseView {
    List<Friend> getCheckFriend();
}
