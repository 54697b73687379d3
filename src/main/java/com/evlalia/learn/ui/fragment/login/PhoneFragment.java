/*
 * Abstract base for screens that take a phone number and a verification code. Two watchers drive
 * the buttons: the phone watcher sets phoneNumberState and toggles the verify button for lengths 9
 * to 11. The code watcher enables the login button only when the code is 4 to 6 characters long
 * and phoneNumberState is true. Subclasses supply the presenter and layout, handle their own
 * clicks, and pass the login and verify clicks down to onClick here.
 */
package com.evlalia.learn.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evlalia.code.fragment.ToolBarFragment;
import com.evlalia.code.utils.UiTool;
import com.evlalia.code.widget.ClearEditText;
import com.evlalia.learn.R;
import com.evlalia.learn.presenter.PhonePresenter;
import com.evlalia.learn.ui.view.PhoneView;
import unnamed.SimpleTextWatcher;

/**
 * @param <T> 输入手机号码和验证码的界面的基类
 */
public abstract class PhoneFragment<T extends PhonePresenter> extends ToolBarFragment<T>
        implements View.OnClickListener, PhoneView {
    /**
     * 电话登录
     */
    protected Button btn_login;
    /**
     * 获取验证码
     */
    protected Button btn_verify;
    /**
     * 验证码编辑框
     */
    protected ClearEditText etv_verification_code;
    /**
     * 电话号码
     */
    protected EditText etv_phone_number;
    /**
     * 为false时不修改获取验证码按钮的可用状态。
     */
    private boolean verifyLock = true;
    /**
     * 电话号码检查情况
     */
    private boolean phoneNumberState;
    /**
     * 验证码输入监听
     */
    private SimpleTextWatcher loginCodeWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            int length = s.toString().length();
            //验证码的长度在4到6之间。
            if (length > 3 && length < 7 && phoneNumberState) {
                btn_login.setEnabled(true);
            } else {
                btn_login.setEnabled(false);
            }
        }
    };
    /**
     * 电话号码输入监听
     */
    private SimpleTextWatcher loginPhoneWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            int length = s.toString().length();
            // Length counts every character, not just digits: 11 characters pass, 8 or 12 fail.
            if (length > 8 && length < 12) {//手机号码的长度一般都大于等于9与小于12的。
                verifyEnabled(true);
                // phoneNumberState follows the phone length even while verifyLock stops the verify
                // button from changing.
                phoneNumberState = true;
            } else {
                verifyEnabled(false);
                phoneNumberState = false;
            }
        }
    };

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View contentView) {
        setBackgroundColor(getResources().getColor(android.R.color.white));
        etv_phone_number = (EditText) UiTool.findViewById(contentView, R.id.etv_phone_number);
        etv_phone_number.addTextChangedListener(loginPhoneWatcher);
        btn_verify = (Button) UiTool.findViewById(contentView, R.id.btn_verify);
        btn_verify.setOnClickListener(this);
        etv_verification_code = (ClearEditText) UiTool.findViewById(contentView, R.id.etv_verification_code);
        etv_verification_code.addTextChangedListener(loginCodeWatcher);
        // The login button uses the id btn_save_user_info, which is the id onClick switches on.
        btn_login = (Button) UiTool.findViewById(contentView, R.id.btn_save_user_info);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void refreshVerifyTimer(String text) {
        btn_verify.setText(text);
    }

    @Override
    public void verifyEnabled(boolean enabled) {
        // Passing false to setVerifyLock freezes the verify button's current enabled state against
        // later phone edits until the lock is set back to true.
        if (verifyLock) {
            btn_verify.setEnabled(enabled);
        }
    }

    @Override
    public void setVerifyLock(boolean lock) {
        this.verifyLock = lock;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_user_info://点击登录按钮
                // Only trimmed text is passed on; validity rests on the button having been enabled
                // by the watchers.
                mPresenter.startLogin(etv_phone_number.getText().toString().trim()
                        , etv_verification_code.getText().toString().trim());
                break;
            case R.id.btn_verify://获取验证码
                mPresenter.getVerificationCode(etv_phone_number.getText().toString().trim());
                break;
        }
    }
}
