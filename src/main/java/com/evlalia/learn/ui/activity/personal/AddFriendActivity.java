/*
 * Shows the add-friend screen with three entries: invite a friend, address list and WeChat list.
 * initPresenter starts a SearchUserPresenter on this view, and clicks are forwarded to the
 * presenter through getPresenter().
 */
package com.evlalia.learn.ui.activity.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;

import unnamed.AddFriendContract;
import unnamed.SearchUserPresenter;

/**
 * 发现好友
 */
public class AddFriendActivity extends LearnBaseToolBarActivity<AddFriendContract.Presenter> implements View.OnClickListener,
        AddFriendContract.AddFriendView {
    private TextView inviteFriendView;
    /**
     * The address-list entry gets a click listener in onBindView, but onClick has no case for it.
     */
    private LinearLayout addressListView, wechatListView;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        setToolBarTitle(R.string.label_add_friend);
        inviteFriendView = UiTool.findViewById(this, R.id.btn_invite_friend);
        inviteFriendView.setOnClickListener(this);

        addressListView = UiTool.findViewById(this, R.id.btn_address_list);
        addressListView.setOnClickListener(this);

        wechatListView = UiTool.findViewById(this, R.id.btn_wechat_list);
        wechatListView.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        new SearchUserPresenter(this).start();
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_add_friend;
    }

    /**
     * Each case forwards to one presenter action; any other id, including the address list, does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invite_friend:
                getPresenter().inviteFriend();
                break;
            case R.id.btn_wechat_list:
                getPresenter().openWechatList();
                break;
        }
    }

    @Override
    public View getToolbarView() {
        // Hands the inherited toolbar field to callers that ask this view for it.
        return toolbar;
    }
}
