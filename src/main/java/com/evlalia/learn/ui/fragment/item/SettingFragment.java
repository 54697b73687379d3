/*
 * Settings tab: a list of settings from a string array and a logout button. Row taps are
 * dispatched by position. Three rows open activities and pass the row's text as "title", and two
 * call presenter actions (clearing the cache and checking for an update). The logout button also
 * calls the presenter. mPresenter is assigned only in initViewLater, so every presenter action
 * depends on that having run before the user taps.
 */
package com.evlalia.learn.ui.fragment.item;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.presenter.SettingPresenter;
import com.evlalia.learn.ui.activity.setting.AboutActivity;
import com.evlalia.learn.ui.activity.setting.NotificationActivity;
import com.evlalia.learn.ui.activity.setting.PrivateActivity;
import com.evlalia.learn.ui.adapter.user.SettingAdapter;

import java.util.Arrays;
import java.util.List;

public class SettingFragment extends ItemFragment<SettingPresenter> implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    private ListView lv_setting;
    private Button btn_exit_login;

    private List<String> stringList;

    @Override
    public Object setLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View root) {
        lv_setting = UiTool.findViewById(root, R.id.lv_setting);
        // Suppresses the divider drawn before footer views.
        lv_setting.setFooterDividersEnabled(false);
        lv_setting.setOnItemClickListener(this);
        btn_exit_login = UiTool.findViewById(root, R.id.btn_exit_login);
        btn_exit_login.setOnClickListener(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        mainView.setWindowBack(getResources().getColor(android.R.color.white));
    }

    @Override
    public void initViewLater() {
        String[] setting_item_names = getResources().getStringArray(R.array.setting_item_names);
        // Kept so onItemClick can reuse each row's text as the title of the screen it opens.
        stringList = Arrays.asList(setting_item_names);
        SettingAdapter adapter = new SettingAdapter(getContext(), stringList);
        lv_setting.setAdapter(adapter);

        // Built after the list, so the presenter exists before the first row can be tapped.
        mPresenter = new SettingPresenter((BaseActivity) getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of setting_item_names, and positions past 4 do nothing.
        switch (position) {
            case 0: //隐私设置
                Intent privateIntent = new Intent(getActivity(), PrivateActivity.class);
                privateIntent.putExtra("title", stringList.get(position));
                startActivity(privateIntent);
                break;
            case 1: //提示音设置
                Intent notificationIntent = new Intent(getActivity(), NotificationActivity.class);
                notificationIntent.putExtra("title", stringList.get(position));
                startActivity(notificationIntent);
                break;
            case 2:  //清理缓存
                mPresenter.clearCache();
                break;
            case 3: //检测升级
                mPresenter.checkUpDate();
                break;
            case 4: //关于我们
                Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
                aboutIntent.putExtra("title", stringList.get(position));
                startActivity(aboutIntent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the logout button is wired to this listener.
        switch (v.getId()) {
            case R.id.btn_exit_login:
                mPresenter.outLogin();
                break;
        }
    }
}
