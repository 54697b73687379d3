/*
 * Submits the profile a user enters after a phone login that returned no account data. The User in
 * the Intent supplies the mobile and device id. prepareSubmitUserInfo asks for location
 * permission, and then submitUserInfo sends the name, sex, avatar path and coordinates to the
 * model. On success the returned user is persisted and the main screen replaces this one.
 * skipEditUserInfo runs the same path with defaults.
 */
package com.evlalia.learn.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.ModelPresenter;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.config.GlobalFlag;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.CompleteLoginInfoModel;
import com.evlalia.learn.model.callback.OnUserListener;
import com.evlalia.learn.ui.activity.MainActivity;
import com.evlalia.learn.utils.LocationUtil;

import java.util.List;

/**
 * 完善用户信息  Presenter
 */

public class CompleteLoginInfoPresenter extends ModelPresenter<CompleteLoginInfoModel> {

    private static final String LOG_TAG = "CompleteLoginInfo";
    /**
     * 性别女
     */
    private static final int WOMAN = 0;
    /**
     * 性别男
     */
    private static final int MAN = 1;
    /**
     * 用户信息
     */
    private User user;

    public CompleteLoginInfoPresenter(BaseActivity content) {
        super(content);
        mModel = new CompleteLoginInfoModel();

        initData();
    }

    private void initData() {
        // PhoneLoginPresenter puts a User holding only the mobile and device id under this key,
        // and submitUserInfo reads exactly those two fields.
        user = (User) mContext.getIntent().getSerializableExtra("userInfo");
    }

    /**
     * 准备提交用户信息
     *
     * @param iconPath
     * @param userName
     * @param sex
     */
    public final void prepareSubmitUserInfo(final String iconPath, final String userName, final int sex) {
        Log.i("prepareSubmitUserInfo", "准备检查");
        // The permission request comes first so the submit always has coordinates. When permission
        // is denied, LocationUtil's default pair is used and the submit still goes ahead.
        AndPermission.with(mContext)
                .requestCode(GlobalFlag.LOCATION_CODE)
                .permission(Permission.LOCATION)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // Only results for the location request code lead to a submit.
                        if (GlobalFlag.LOCATION_CODE == requestCode) {
                            String[] location = LocationUtil.getLocation();
                            submitUserInfo(iconPath, userName, sex, location);
                            Log.i("prepareSubmitUserInfo", "获取成功");
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (GlobalFlag.LOCATION_CODE == requestCode) {
                            String[] location = LocationUtil.getDefaultLocation();
                            submitUserInfo(iconPath, userName, sex, location);
                            Log.i("prepareSubmitUserInfo", "准备检查");
                        }
                    }
                })
                .start();

    }

    /**
     * 提交用户信息
     *
     * @param iconPath
     * @param userName
     * @param sex
     * @param location
     */
    private void submitUserInfo(String iconPath, final String userName, int sex, String[] location) {
        // The loading dialog appears only after the permission result, so it does not cover the
        // permission prompt.
        LoadingDialogUtil.showLoadingDialog(mContext, R.string.label_login_loading);
        // The head image and openid are sent as empty strings, and the chosen avatar goes as
        // iconPath. location must hold at least two entries.
        mModel.completeUserInfo("", user.getMobile(),
                userName, "", sex, user.getImel(),
                location[0], location[1],
                iconPath,
                new OnUserListener() {
                    @Override
                    public void onSucceed(User data) {
                        Log.i(LOG_TAG, data.toString());
                        MyToast.getInstance().Short(R.string.label_login_succeed).show();
                        LoadingDialogUtil.stopLoadingDialog();
                        // The returned user is persisted before MainActivity starts and this
                        // activity finishes.
                        Learn.persistenceUser(data);
                        mContext.startActivity(new Intent(mContext, MainActivity.class));
                        mContext.finish();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        Log.i(LOG_TAG, errorCode);
                        Log.i(LOG_TAG, errorMessage);
                        LoadingDialogUtil.stopLoadingDialog();
                        // The error codes are only logged. The user stays on this screen and can
                        // submit again.
                        MyToast.getInstance().Short(R.string.label_login_defeated).show();
                    }
                });
    }

    /**
     * 跳过用户信息编辑
     */
    public final void skipEditUserInfo() {
        // Skipping submits an empty icon path, the default name string and MAN (1) through the
        // same permission and submit path.
        prepareSubmitUserInfo("", mContext.getString(R.string.label_def_user_name), MAN);
    }

}
