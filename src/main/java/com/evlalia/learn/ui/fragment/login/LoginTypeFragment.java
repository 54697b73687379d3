/*
 * Lets the user pick phone login or WeChat login. Phone login pushes PhoneLoginFragment directly,
 * while WeChat login is handed to the presenter. Through LoginTypeView, the presenter can later
 * call showBindPhoneFragment to push BindPhoneFragment.
 */
package com.evlalia.learn.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.fragment.BaseFragment;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.presenter.LoginTypePresenter;
import com.evlalia.learn.ui.view.LoginTypeView;

/**
 * @describe 登录方式界面选择
 */
public class LoginTypeFragment extends BaseFragment<LoginTypePresenter>
        implements View.OnClickListener, LoginTypeView {
    /**
     * 电话登录方式
     */
    private LinearLayout ll_phone_login;
    /**
     * 微信登录方式
     */
    private LinearLayout ll_wechat_login;

    @Override
    public Object setLayout() {
        return R.layout.activity_login_type;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View contentView) {
        ll_phone_login = (LinearLayout) UiTool.findViewById(contentView, R.id.ll_phone_login);
        ll_phone_login.setOnClickListener(this);
        ll_wechat_login = (LinearLayout) UiTool.findViewById(contentView, R.id.ll_wechat_login);
        ll_wechat_login.setOnClickListener(this);
    }

    @Override
    public void initViewLater() {
        // The presenter only exists after initViewLater, so the WeChat click depends on it having
        // run.
        mPresenter = new LoginTypePresenter((BaseActivity) getActivity(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_login:
                // start pushes a new screen on top of this one, so going back returns here.
                start(new PhoneLoginFragment());
                break;
            case R.id.ll_wechat_login:
                mPresenter.wechatLogin();
                break;
        }
    }

    @Override
    public void showBindPhoneFragment() {
        // A fresh BindPhoneFragment is pushed each time this is called, so repeated calls stack
        // duplicate screens.
        start(new BindPhoneFragment());
    }
}
