/*
 * Collects the user IDs of the friends checked in the view and hands them to gameData as a single
 * room invitation.
 */
package com.evlalia.learn.presenter.game;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.learn.model.NetWorkModel;
import com.evlalia.learn.model.personal.po.Friend;
import com.evlalia.learn.ui.view.InviteGamesView;

import java.util.ArrayList;
import java.util.List;

public class InviteGamesPresenter extends BaseGamePresenter<NetWorkModel, InviteGamesView> {

    public InviteGamesPresenter(BaseActivity context, InviteGamesView inviteGamesView) {
        super(context, inviteGamesView);
    }

    /**
     * 发送房间邀请
     */
    public final void sendInvitation() {
        List<String> receiveUserIdList = new ArrayList<>();
        List<Friend> friendList = mView.getCheckFriend();
        // IDs keep the order returned by getCheckFriend; an empty selection still calls
        // sendInvitation, with an empty list.
        for (int i = 0, size = friendList.size(); i < size; i++) {
            receiveUserIdList.add(friendList.get(i).getUserId());
        }
        gameData.sendInvitation(receiveUserIdList);
    }
}
