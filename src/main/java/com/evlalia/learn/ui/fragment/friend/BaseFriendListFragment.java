/*
 * Shared base for the friend-list screens, using one common layout. On first visibility it finds
 * the list, the empty-state panel and the add button, and then creates the presenter bound to this
 * view. The presenter answers with refresh, which shows a friend list, or with getDataFailure,
 * which shows the empty panel instead. Subclasses call super.onSupportVisible, then clear isFirst
 * and request their own list type. Each time the fragment becomes invisible, the presenter's
 * friend notification listener is removed.
 */
package com.evlalia.learn.ui.fragment.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.fragment.BaseFragment;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.Friend;
import com.evlalia.learn.presenter.personal.ViewFriendListPresenter;
import com.evlalia.learn.ui.activity.personal.AddFriendActivity;
import com.evlalia.learn.ui.adapter.user.FriendListAdapter;
import com.evlalia.learn.ui.view.BaseFriendListView;
import com.evlalia.learn.ui.view.OnBtnClickListener;

import java.util.List;

/**
 * 类名  BaseFriendListFragment
 * 功能  列表
 */
public abstract class BaseFriendListFragment extends BaseFragment<ViewFriendListPresenter> implements BaseFriendListView, View.OnClickListener, OnBtnClickListener {

    protected FriendListAdapter adapter;
    protected View rootView;
    /**
     * Stays true until a subclass clears it in its own onSupportVisible. While it is true, the
     * base runs the view lookup and presenter creation again.
     */
    protected boolean isFirst = true;
    protected ListView lv_friend;
    protected LinearLayout ll_no_contacts;
    private Button btn_add_friend;

    @Override
    public Object setLayout() {
        return R.layout.friends_list_base_view;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // Only keeps the root here, because the views are looked up when the fragment first
        // becomes visible.
        this.rootView = rootView;
        Log.i(TAG, "onBindView以执行");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (isFirst) {
            lv_friend = UiTool.findViewById(rootView, R.id.lv_friend);
            ll_no_contacts = UiTool.findViewById(rootView, R.id.ll_no_contacts);
            btn_add_friend = UiTool.findViewById(rootView, R.id.btn_operation_action);
            btn_add_friend.setOnClickListener(this);
            // The presenter exists only after this runs, so onSupportInvisible and the subclasses'
            // data requests depend on this step having run first.
            mPresenter = new ViewFriendListPresenter((BaseActivity) getActivity(), this);
            Log.i(TAG, "在onSupportVisible初始化数据");
        }
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Relies on onSupportVisible having run already, since that is where mPresenter is
        // created.
        mPresenter.removeFriendNotificationListener();
    }

    @Override
    public void refresh(List<Friend> friendList, int type) {
        // The first list given here becomes the adapter's data. Later calls never hand the adapter
        // a new list; they only notify it.
        if (adapter == null) {
            adapter = new FriendListAdapter(getContext(), friendList, type);
            adapter.setOnBtnClickListener(this);
            lv_friend.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Brings the list back after an earlier getDataFailure. A list that is already visible is
        // left as it is.
        if (lv_friend.getVisibility() == View.GONE) {
            lv_friend.setVisibility(View.VISIBLE);
            ll_no_contacts.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDataFailure() {
        // Swaps to the no-contacts panel; the next refresh swaps back.
        lv_friend.setVisibility(View.GONE);
        ll_no_contacts.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBtnClick(int[] data) {//0用户Id；1好友关系；

    }

    @Override
    public void onClick(View view) {
        // This class only registers itself as a listener on the add-friend button, so it skips the
        // view-id check and always opens AddFriendActivity.
        startActivity(new Intent(getActivity(), AddFriendActivity.class));
    }


}
