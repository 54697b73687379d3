/*
 * Logs in with a phone number and verification code. The mobile, code and device id go to the
 * model. A response with no user info leads to the complete-info fragment, with a new User holding
 * the mobile and device id. A response with user info is persisted and the main screen opens.
 * Errors show the shared code-error dialog from PhonePresenter.
 */
package com.evlalia.learn.presenter;

import android.content.Intent;
import android.util.Log;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.PhoneLoginModel;
import com.evlalia.learn.model.callback.OnLoginMobileListener;
import com.evlalia.learn.model.po.LoginData;
import com.evlalia.learn.ui.activity.MainActivity;
import com.evlalia.learn.ui.view.PhoneLoginView;

/**
 * 手机号码登录  Presenter
 */
public class PhoneLoginPresenter extends PhonePresenter<PhoneLoginModel, PhoneLoginView> {



    public PhoneLoginPresenter(BaseActivity context, PhoneLoginView phoneView) {
        super(context, phoneView);
        mModel = new PhoneLoginModel();
    }


    @Override
    protected void executeLogin(final String mobile, String verificationCode, final String deviceId) {
        // Every result path below stops this loading dialog first.
        LoadingDialogUtil.showLoadingDialog(mContext, R.string.label_login_loading);
        mModel.loginMobile(mobile, verificationCode, deviceId, new OnLoginMobileListener(){

            @Override
            public void onSucceed(LoginData data) {
                LoadingDialogUtil.stopLoadingDialog();
                // No user info means an unregistered number. CompleteLoginInfoPresenter later
                // reads this User from the "userInfo" extra.
                if (data.getUserInfo()==null){
                    User user = new User();
                    user.setMobile(mobile);
                    user.setImel(deviceId);
                    mContext.getIntent().putExtra("userInfo",user);
                    mView.startCompleteLoginInfoFragment();
                }else {
                    // The user is persisted before the main activity starts and this one finishes.
                    Learn.persistenceUser(data.getUserInfo());
                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                    mContext.finish();
                    Log.i("LOG_TAG",data.getUserInfo().toString());
                    MyToast.getInstance().Short(R.string.label_login_succeed).show();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialogUtil.stopLoadingDialog();
                // The server message is shown as given, and the entered values remain so the user
                // can retry.
                showCodeErrorDialog(errorMessage);
            }
        });
    }
}
