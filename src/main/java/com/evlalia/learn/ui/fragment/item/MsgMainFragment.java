/*
 * Shows system and friend messages as two pager pages, kept in step with a two-button radio group.
 * Swiping to a page checks its radio button. Checking a button moves the pager only while the
 * pager is idle, so the check made by onPageSelected during a swipe does not call setCurrentItem
 * back on the pager. Both pages are built once in initViewPager and served from the child fragment
 * manager.
 */
package com.evlalia.learn.ui.fragment.item;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.fragment.msg.BaseMsgFragment;
import com.evlalia.learn.ui.fragment.msg.SystemMsgFragment;
import com.evlalia.learn.ui.fragment.msg.UserMsgFragment;
import unnamed.SimpleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class MsgMainFragment extends ItemFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Page indices, matching the order pages are added to msgFragmentList.
     */
    private static final int SYSTEM_MSG = 0;
    private static final int FRIENDS_MSG = 1;

    private RadioGroup rg_msg_type;
    private ViewPager vp_msg_type;

    private List<BaseMsgFragment> msgFragmentList;
    /**
     * Last scroll state reported by the pager. Its default of 0 equals SCROLL_STATE_IDLE, so radio
     * taps work before any scrolling.
     */
    private int pageScrollState;

    @Override
    public Object setLayout() {
        return R.layout.fragment_main_msg;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View root) {
        rg_msg_type = UiTool.findViewById(root, R.id.rg_msg_type);
        rg_msg_type.setOnCheckedChangeListener(this);
        vp_msg_type = UiTool.findViewById(root, R.id.vp_msg_type);
        vp_msg_type.addOnPageChangeListener(onViewPagerSelectedListener);
        // Runs after both listeners are attached.
        initViewPager();
    }

    /**
     * 初始化消息显示的ViewPager
     */
    private void initViewPager() {
        msgFragmentList = new ArrayList<>();
        msgFragmentList.add(new SystemMsgFragment());
        msgFragmentList.add(new UserMsgFragment());
        // Pages are nested in this fragment, so they belong to the child fragment manager rather
        // than the activity's.
        vp_msg_type.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return msgFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return msgFragmentList.size();
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        mainView.setWindowBack(getResources().getColor(R.color.approachWhite));
    }

    private SimpleOnPageChangeListener onViewPagerSelectedListener = new SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Any position other than SYSTEM_MSG maps to the friends button.
            rg_msg_type.check(position == SYSTEM_MSG ? R.id.rb_system_msg : R.id.rb_friends_msg);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            pageScrollState = state;
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // A check that arrives mid-swipe comes from onPageSelected and is skipped.
        if(pageScrollState == ViewPager.SCROLL_STATE_IDLE){
            switch (checkedId) {
                case R.id.rb_system_msg:
                    vp_msg_type.setCurrentItem(SYSTEM_MSG);
                    break;
                case R.id.rb_friends_msg:
                    vp_msg_type.setCurrentItem(FRIENDS_MSG);
                    break;
            }
        }
    }
}
