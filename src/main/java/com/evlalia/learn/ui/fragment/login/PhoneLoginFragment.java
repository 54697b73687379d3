/*
 * Phone login screen: it adds a region selector and a phone prefix to PhoneFragment's inputs and
 * gives the screen its title. The presenter is created in initViewLater. Through PhoneLoginView
 * the presenter can call startCompleteLoginInfoFragment, which moves on to
 * CompleteLoginInfoFragment.
 */
package com.evlalia.learn.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.presenter.PhoneLoginPresenter;
import com.evlalia.learn.ui.view.PhoneLoginView;

public class PhoneLoginFragment extends PhoneFragment<PhoneLoginPresenter>
        implements PhoneLoginView {
    /**
     * 地区选择
     */
    private TextView tv_region_select;
    /**
     * 手机号码前缀
     */
    private TextView tv_phone_prefix;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View contentView) {
        super.onBindView(savedInstanceState, contentView);
        tv_region_select = (TextView) UiTool.findViewById(contentView, R.id.tv_region_select);
        tv_region_select.setOnClickListener(this);
        tv_phone_prefix = (TextView) UiTool.findViewById(contentView, R.id.tv_phone_prefix);
        toolBar.setTitle(R.string.label_phone_login);
    }

    @Override
    public void initViewLater() {
        // The base initViewLater runs before the presenter is created.
        super.initViewLater();
        mPresenter = new PhoneLoginPresenter((BaseActivity) getActivity(), this);
    }

    @Override
    public Object setContentView() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void startCompleteLoginInfoFragment() {
        // startWithPop removes this screen while starting the next one, so back from
        // CompleteLoginInfoFragment does not return to phone login.
        startWithPop(new CompleteLoginInfoFragment());
    }
}
