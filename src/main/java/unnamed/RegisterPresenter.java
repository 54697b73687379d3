/*
 * Finishes sign-up for a user passed in the activity intent under "userInfo"; start reads that
 * user and shows it. submit, reached through verify, first logs in with the code when one was
 * entered and then checks the mobile. An unregistered mobile, or an empty code, leads to a
 * location permission request. Either outcome of that request calls registerUser, with real or
 * fallback location strings. registerUser sends the stored user's profile with the mobile, device
 * id, location and photo path, and opens the main screen on success. The dialog opened in submit
 * stays up across these asynchronous steps until a final callback closes it.
 */
package unnamed;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.config.GlobalFlag;
import com.evlalia.learn.database.User;
import com.evlalia.learn.ui.activity.MainActivity;

import java.net.URLDecoder;
import java.util.List;

public class RegisterPresenter extends CountdownPresenter<BindPhoneContract.BindPhoneView,BindPhoneContract.BindPhoneModel> implements BindPhoneContract.BindPhonePresenter {

    /**
     * Set by start; registerUser reads the head image, nickname, openid and sex from it, so start
     * must run before any submit.
     */
    private User user;

    public RegisterPresenter(BindPhoneContract.BindPhoneView view){
        super(view);
        setModel(new UserLoginModel());
    }

    @Override
    public void start() {
        super.start();
        user = (User) getContext().getIntent().getSerializableExtra("userInfo");
        getView().showUser(user);
    }

    @Override
    protected void submit(final String mobile, final String code,final String imei) {
        LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_login_loading);

        // TextUtils.isEmpty treats null like an empty string, so both skip the code login and the
        // mobile check and go straight to the permission step.
        if (!TextUtils.isEmpty(code)) {
            getModel().loginWithCode(mobile, code, imei, new DefaultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    // The login result object is not used; success only moves the flow on to the
                    // mobile check.
                    checkRegistered(mobile,imei);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    showDialog(errorMsg);
                    LoadingDialogUtil.stopLoadingDialog();
                }
            });
        }else{
            requestLocationPermission(mobile,imei);
        }
    }

    private void checkRegistered(final String mobile,final String imei){
        // The check answers with a status string, which is compared against two codes.
        getModel().checkMobile(mobile, new StringCallback() {
            @Override
            public void onSuccess(Object result) {
                if("010010".equals(result)){ //mobile has been used.
                    showDialog(getContext().getString(R.string.label_mobile_been_registered));
                    LoadingDialogUtil.stopLoadingDialog();
                }else if("010005".equals(result)){ // user is not registered.
                    requestLocationPermission(mobile,imei);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showDialog(getContext().getString(R.string.label_data_exception));
                LoadingDialogUtil.stopLoadingDialog();
            }
        });
    }

    private void requestLocationPermission(final String mobile,final String imei){
        // The request carries LOCATION_CODE, and both callbacks act only when that code comes
        // back.
        AndPermission.with(getContext())
                .requestCode(GlobalFlag.LOCATION_CODE)
                .permission(Permission.LOCATION)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        if (GlobalFlag.LOCATION_CODE == requestCode) {
                            // With the permission granted, current location strings are used.
                            String[] locations = LocationUtils.getLocationStrings();
                            registerUser(mobile,imei,locations);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (GlobalFlag.LOCATION_CODE == requestCode) {
                            // A denial still registers, using fallback strings instead of the
                            // device location.
                            String[] locations = LocationUtils.getFallbackLocationStrings();
                            registerUser(mobile,imei,locations);
                        }
                    }
                }).start();
    }

    private void registerUser(final String mobile,final String imei,String[] locations){
        // The locations array must hold at least two entries; the stored nickname is URL-decoded
        // before it is sent.
        getModel().completeUserInfo(user.getHeadImage(), mobile, URLDecoder.decode(user.getNickName()) , user.getOpenid(),
                user.getSex(),imei, locations[0], locations[1],
                PhotoFileHolder.getInstance().getPath(), new GeneralCallback() {
                    @Override
                    public void onSuccess(User user) {
                        Log.i(TAG, user.toString());
                        LoadingDialogUtil.stopLoadingDialog();
                        MyToast.getInstance().Short(R.string.label_login_succeed).show();
                        getContext().startActivity(new Intent(getContext(), MainActivity.class));
                        // Finishing keeps Back from returning to the sign-up screen.
                        getContext().finish();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        Log.i(TAG, errorCode);
                        Log.i(TAG, errorMsg);
                        LoadingDialogUtil.stopLoadingDialog();
                        MyToast.getInstance().Short(R.string.label_login_defeated).show();
                    }
                });
    }

    @Override
    public User getUser() {
        // Returns null until start has run.
        return user;
    }
}
