/*
 * Lets the player tick friends to invite into a game and send the invitations. The list adapter is
 * filled from FriendDataModel's owned friends. It reports through onSelectFriendNotNull whether
 * any friend is ticked, which turns the send button on or off. Pressing send hands the work to the
 * presenter's sendInvitation. getCheckFriend exposes the adapter's ticked friends through the view
 * interface.
 */
package com.evlalia.learn.ui.fragment.game.party;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.FriendDataModel;
import com.evlalia.learn.model.personal.po.Friend;
import com.evlalia.learn.presenter.game.InviteGamesPresenter;
import com.evlalia.learn.ui.adapter.game.InviteGamesAdapter;
import com.evlalia.learn.ui.fragment.game.BaseGameFragment;
import com.evlalia.learn.ui.view.InviteGamesView;

import java.util.List;

/**
 * 选择要邀请的好友
 */
public class InviteGamesFragment extends BaseGameFragment<InviteGamesPresenter>
        implements InviteGamesView, InviteGamesAdapter.OnSelectFriendNotNullListener, View.OnClickListener {
    private ListView lv_search_result;
    private Button btn_affirm_send;
    private InviteGamesAdapter adapter;

    public static InviteGamesFragment newInstance() {
        return new InviteGamesFragment();
    }

    @Override
    public Object setContentView() {
        return R.layout.fragment_invite_games;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // The toolbar comes from BaseGameFragment.
        toolBar.setTitle(R.string.label_game_friend);
        lv_search_result = UiTool.findViewById(rootView, R.id.lv_search_result);
        btn_affirm_send = UiTool.findViewById(rootView, R.id.btn_affirm_send);
        btn_affirm_send.setOnClickListener(this);
        // This fragment is passed as the selection listener, so every change in the ticked set
        // comes back to onSelectFriendNotNull.
        adapter = new InviteGamesAdapter(getContext(),
                FriendDataModel.getInstance().getPossessFriend(), this);
        lv_search_result.setAdapter(adapter);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new InviteGamesPresenter((BaseActivity) getActivity(), this);
        mPresenter.initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_affirm_send://确认发送邀请
                // Which friends get invited is decided by the presenter, which can read them back
                // through getCheckFriend.
                mPresenter.sendInvitation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelectFriendNotNull(boolean isNotNull) {
        // The button follows the adapter's flag. Until the first callback, its state is whatever
        // the layout gives it.
        btn_affirm_send.setEnabled(isNotNull);//选中至少一个就能点击
    }

    @Override
    public List<Friend> getCheckFriend() {
        // This reads the adapter, so onBindView must have run before any call.
        return adapter.getCheckFriend();
    }
}
