/*
 * Shows the friend list as two pages, existing friends and new friends, in a ViewPager kept in
 * sync with a two-button radio indicator. A badge shows the unread count from FriendTypeManager;
 * this activity registers as its listener in onBindView and unregisters in onDestroy. The pages
 * are built on the first window focus gain, not during view binding. Opening the new-friends page
 * hides the badge and marks the waiting friends as read.
 */
package com.evlalia.learn.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;

import unnamed.AnswerListFragment2;
import unnamed.FriendTypeManager;
import unnamed.FriendsListBaseFragment;
import unnamed.OnPageChangeAdapter;
import unnamed.PresetListFragment;

/**
 * 好友列表界面
 */
public class FriendListActivity extends LearnBaseToolBarActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, FriendTypeManager.FriendTypeListener {
    private ImageButton backButton;
    private RadioGroup indicatorGroup;
    private ViewPager friendPager;
    private TextView newNumberView;
    /**
     * Makes sure initPages runs only once, on the first window focus gain.
     */
    private boolean firstFocus = true;
    /**
     * Holds the pager's last scroll state so onCheckedChanged can ignore radio changes made while
     * a swipe is under way.
     */
    private int pageState;

    private OnPageChangeAdapter pageChangeListener = new OnPageChangeAdapter() {
        @Override
        public void onPageSelected(int position) {
            // Checking the radio button here also fires onCheckedChanged, which does nothing
            // because pageState is not idle while the page is settling after a swipe.
            indicatorGroup.check(position == 0 ? R.id.rb_old_friends_list : R.id.rb_new_friends_list);
            // Page 1 is the new-friends page; viewing it hides the badge and marks those entries
            // read.
            if (position == 1) {
                newNumberView.setVisibility(View.GONE);
                FriendTypeManager.getInstance().markWaitFriendsRead();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            pageState = state;
            Log.i("state***", state + "******");
        }
    };

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        setToolBarTitle("");
        backButton = UiTool.findViewById(this, R.id.iv_btn_left);
        backButton.setOnClickListener(this);

        indicatorGroup = UiTool.findViewById(this, R.id.rb_indicator);
        indicatorGroup.setOnCheckedChangeListener(this);
        newNumberView = UiTool.findViewById(this, R.id.tv_new_number);
        friendPager = UiTool.findViewById(this,R.id.vp_friend);

        // Sets the badge to the unread count when it is positive; a count of 0 or less hides it.
        int friendNew = FriendTypeManager.getInstance().getUnreadCount();
        if (friendNew > 0) {
            newNumberView.setText(String.valueOf(friendNew));
        } else {
            newNumberView.setVisibility(View.GONE);
        }

        FriendTypeManager.getInstance().setOnFriendTypeNotifyListener(this);

    }

    private void initPages() {
        // Both fragments are made once and kept in this array, so the adapter always returns the
        // same two instances.
        final FriendsListBaseFragment[] fragments = new FriendsListBaseFragment[2];
        fragments[0] = new PresetListFragment();
        fragments[1] = new AnswerListFragment2();

        friendPager.addOnPageChangeListener(pageChangeListener);
        friendPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_friend_list;
    }

    @Override
    public void onClick(View v) {
        // Every click opens AddFriendActivity; the left toolbar button is the only view registered
        // for clicks.
        startActivity(new Intent(this, AddFriendActivity.class));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The radio choice moves the pager only while it is idle, so radio changes caused by a
        // swipe do not set the page a second time.
        if (pageState == ViewPager.SCROLL_STATE_IDLE) {
            switch (checkedId) {
                case R.id.rb_old_friends_list:
                    friendPager.setCurrentItem(0);
                    break;
                case R.id.rb_new_friends_list:
                    friendPager.setCurrentItem(1);
                    break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (firstFocus) {
            firstFocus = false;
            // 初始化界面
            initPages();
        }
    }

    @Override
    public void onFriendTypeChanged() {
        // The badge is updated only while the existing-friends tab is checked; on the new-friends
        // tab it stays hidden.
        if (indicatorGroup.getCheckedRadioButtonId() == R.id.rb_old_friends_list) {
            int friendNew = FriendTypeManager.getInstance().getUnreadCount();
            if (friendNew > 0) {
                newNumberView.setVisibility(View.VISIBLE);
                newNumberView.setText(String.valueOf(friendNew));
            } else {
                newNumberView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so FriendTypeManager does not keep calling a destroyed
        // activity.
        FriendTypeManager.getInstance().removeOnFriendTypeNotifyListener(this);
        super.onDestroy();
    }
}
