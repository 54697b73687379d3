/*
 * Finishes a bind-phone sign-up for a user whose profile arrives in the launching Intent.
 * executeLogin shows a loading dialog, optionally checks the verification code, then asks for
 * location permission and sends the merged profile to the model. On success the main screen
 * replaces this one. On a code or update error the dialog is stopped and the user stays here. The
 * userInfo field is read once in the constructor and then used when building the update request.
 */
package com.evlalia.learn.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.config.GlobalFlag;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.BindPhoneModel;
import com.evlalia.learn.model.callback.OnUserListener;
import com.evlalia.learn.model.callback.OnVerificationCodeListener;
import com.evlalia.learn.model.photo.PhotoImageBean;
import com.evlalia.learn.ui.activity.MainActivity;
import com.evlalia.learn.ui.view.BindPhoneView;
import com.evlalia.learn.utils.LocationUtil;

import java.util.List;

/**
 * 绑定手机注册
 */
public class BindPhonePresenter extends PhonePresenter<BindPhoneModel, BindPhoneView> {

    /**
     * 用户信息
     */
    private User userInfo;

    public BindPhonePresenter(BaseActivity context, BindPhoneView bindPhoneView) {
        super(context, bindPhoneView);
        this.mModel = new BindPhoneModel();
        // initData runs after mModel is assigned, so the view already has the user before any
        // login call can reach upDateUserInfo.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // LoginTypePresenter stores the WeChat User under this same "userInfo" key before showing
        // the bind-phone fragment.
        userInfo = (User) mContext.getIntent().getSerializableExtra("userInfo");
        mView.setUserInfo(userInfo);
    }

    @Override
    protected void executeLogin(final String mobile, String verificationCode, final String deviceId) {
        LoadingDialogUtil.showLoadingDialog(mContext, R.string.label_login_loading);
        // A null or empty code skips server verification and goes straight to the profile update.
        // With a code, the update only follows a successful check.
        if (!TextUtils.isEmpty(verificationCode)) {
            mModel.verityCode(mobile, verificationCode, deviceId, new OnVerificationCodeListener() {
                @Override
                public void onSucceed(Object data) {
                    prepareUpDateUserInfo(mobile, deviceId);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // On a failed check no profile update is sent, so the loading dialog must be
                    // stopped here.
                    showCodeErrorDialog(errorMessage);
                    LoadingDialogUtil.stopLoadingDialog();
                }
            });
        } else {
            prepareUpDateUserInfo(mobile, deviceId);
        }
    }

    /**
     * 准备更新用户信息
     *
     * @param mobile
     * @param deviceId
     */
    private void prepareUpDateUserInfo(final String mobile, final String deviceId) {
        // Both outcomes lead to the update. A denied permission only swaps real coordinates for
        // LocationUtil's default pair, so sign-up never stops on location.
        AndPermission.with(mContext)
                .requestCode(GlobalFlag.LOCATION_CODE)
                .permission(Permission.LOCATION)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // The request code is compared with the one passed to requestCode above,
                        // so results for other requests are ignored.
                        if (requestCode == GlobalFlag.LOCATION_CODE) {
                            String[] location = LocationUtil.getLocation();
                            upDateUserInfo(mobile, deviceId, location);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (requestCode == GlobalFlag.LOCATION_CODE) {
                            String[] location = LocationUtil.getDefaultLocation();
                            upDateUserInfo(mobile, deviceId, location);
                        }
                    }

                })
                .start();
    }

    /**
     * 更新用户信息
     *
     * @param mobile
     * @param deviceId
     * @param location
     */
    private void upDateUserInfo(String mobile, String deviceId, String[] location) {
        // The head image, nickname, openid and sex come from the stored user. Mobile and deviceId
        // come from the form, and the photo path comes from the PhotoImageBean singleton. location
        // must have at least two entries, read as index 0 and 1.
        mModel.completeUserInfo(
                userInfo.getHeadImage(),
                mobile,
                userInfo.getNickName(),
                userInfo.getOpenid(),
                userInfo.getSex(),
                deviceId,
                location[0],
                location[1],
                PhotoImageBean.getInstance().getPhotoPath(),
                new OnUserListener() {
                    @Override
                    public void onSucceed(User data) {
                        Log.i(TAG, data.toString());
                        LoadingDialogUtil.stopLoadingDialog();
                        MyToast.getInstance().Short(R.string.label_login_succeed).show();
                        mContext.startActivity(new Intent(mContext, MainActivity.class));
                        // Finishing the activity keeps the back button from returning to the bind
                        // screen after success.
                        mContext.finish();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // On failure the screen stays open with the entered data, so the user can
                        // submit again.
                        Log.i(TAG, errorCode);
                        Log.i(TAG, errorMessage);
                        LoadingDialogUtil.stopLoadingDialog();
                        MyToast.getInstance().Short(R.string.label_login_defeated).show();
                    }
                });
    }

    public User getUserInfo() {
        return userInfo;
    }
}
