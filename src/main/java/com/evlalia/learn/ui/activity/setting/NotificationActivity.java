/*
 * Settings screen for two notification switches, system and friend, stored under the keys
 * "sysNotify" and "friendNotify". On start the presenter is asked for both current values, and
 * showCodeResult sets a switch checked when its value is 0. Tapping a row sends the opposite of
 * what its switch shows: 1 if it is checked, 0 if not. The switch changes only when the presenter
 * reports back through showCodeResult.
 */
package com.evlalia.learn.ui.activity.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;

import unnamed.CodeContract;
import unnamed.SettingPresenter;

public class NotificationActivity extends LearnBaseToolBarActivity<CodeContract.Presenter>
        implements View.OnClickListener, CodeContract.View2 {

    private SwitchCompat systemSwitch;
    private SwitchCompat friendSwitch;

    private LinearLayout systemLayout;
    private LinearLayout friendLayout;


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        setRootViewColor(getResources().getColor(R.color.approachWhite));
        setToolBarTitle(getIntent().getStringExtra("title"));

        systemLayout = UiTool.findViewById(this, R.id.ll_system_notification);
        systemLayout.setOnClickListener(this);

        friendLayout = UiTool.findViewById(this, R.id.ll_friend_notification);
        friendLayout.setOnClickListener(this);


        systemSwitch = UiTool.findViewById(this, R.id.sw_system_notification);
        friendSwitch = UiTool.findViewById(this, R.id.sw_friend_notification);

    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        new SettingPresenter(this).start();
        // Two separate requests, one per key; showCodeResult uses the key to decide which switch
        // each reply updates.
        getPresenter().requestCodeFor("sysNotify");
        getPresenter().requestCodeFor("friendNotify");
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_notification;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_system_notification:
                // For example, a checked switch (value 0) sends 1, and an unchecked one sends 0.
                getPresenter().requestCode(systemSwitch.isChecked()?1:0, "sysNotify");
                break;
            case R.id.ll_friend_notification:
                getPresenter().requestCode(friendSwitch.isChecked()?1:0, "friendNotify");
                break;
        }
    }


    @Override
    public void showCodeResult(int value, String key) {
        // Keys other than these two are ignored; the key must not be null, since equals is called
        // on it.
        if (key.equals("sysNotify")) {
            systemSwitch.setChecked(value == 0);
        } else if (key.equals("friendNotify")) {
            friendSwitch.setChecked(value == 0);
        }
    }
}
