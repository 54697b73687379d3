/*
 * Completes a profile for a mobile that logged in without user info. start reads the User stored
 * under "userInfo", which supplies the mobile and imei. prepareSubmit asks for the location
 * permission and, whether it is granted or not, calls submitUserInfo with real or fallback
 * location strings. submitDefault follows the same path with an empty device id, a default
 * nickname and sex 1. submitUserInfo sends the profile with an empty head image and openid, and on
 * success saves the returned user and replaces this screen with the main one.
 */
package unnamed;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.telbetia.code.contract.MvpContract;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.config.GlobalFlag;
import com.evlalia.learn.database.User;
import com.evlalia.learn.ui.activity.MainActivity;

import java.util.List;

public class UserInfoPresenter extends BasePresenter2<MvpContract.BaseMvpView,UserInfoContract.UserInfoModelContract> implements UserInfoContract.UserInfoPresenterContract{

    /**
     * Null until start runs; submitUserInfo reads the mobile and imei from it, so start must come
     * before any submit.
     */
    private User user;

    @Override
    public void start() {
        super.start();
        // The extra is cast straight to User, so it must hold a User object.
        user = (User) getContext().getIntent().getSerializableExtra("userInfo");
    }

    public UserInfoPresenter(MvpContract.BaseMvpView view){
        super(view);
        setModel(new CompleteUserInfoModel());
    }

    @Override
    public final void prepareSubmit(final String deviceId,final String nickname,final int sex){
        Log.i("prepareSubmitUserInfo","准备检查");
        // The request carries LOCATION_CODE, and both callbacks act only when that code comes
        // back.
        AndPermission.with(getContext())
                .requestCode(GlobalFlag.LOCATION_CODE)
                .permission(Permission.LOCATION)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        if (GlobalFlag.LOCATION_CODE == requestCode) {
                            Log.i("prepareSubmitUserInfo","获取成功");
                            String[] locations = LocationUtils.getLocationStrings();
                            submitUserInfo(deviceId,nickname,sex,locations);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (GlobalFlag.LOCATION_CODE == requestCode) {
                            // A denial still submits, using fallback location strings.
                            String[] locations  = LocationUtils.getFallbackLocationStrings();
                            submitUserInfo(deviceId,nickname,sex,locations);
                            Log.i("prepareSubmitUserInfo","准备检查");
                        }
                    }
                }).start();
    }

    private void submitUserInfo(final String deviceId,final String nickname,final int sex, final String[] locations){
        // The loading dialog appears only after the permission answer, so none shows while the
        // permission prompt is open.
        LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_login_loading);
        // The locations array must hold at least two entries; empty strings go in the head image
        // and openid slots.
        getModel().completeUserInfo("", user.getMobile(), nickname,"",sex,user.getImel(), locations[0], locations[1],
                deviceId, new GeneralCallback() {
                    @Override
                    public void onSuccess(User user) {
                        Log.i("CompleteLoginInfo",user.toString());
                        MyToast.getInstance().Short(R.string.label_login_succeed).show();
                        LoadingDialogUtil.stopLoadingDialog();
                        // The user is saved before MainActivity starts, and this screen is then
                        // finished so Back does not return to it.
                        UserManager.saveUser(user);
                        getContext().startActivity(new Intent(getContext(),MainActivity.class));
                        getContext().finish();
                    }
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        Log.i("CompleteLoginInfo",errorCode);
                        Log.i("CompleteLoginInfo",errorMsg);
                        LoadingDialogUtil.stopLoadingDialog();
                        MyToast.getInstance().Short(R.string.label_login_defeated).show();
                    }
                });
    }

    @Override
    public final void submitDefault() {
        // Skips user input: a default nickname from resources, sex 1 and an empty device id go
        // through the same permission step.
        prepareSubmit("",getContext().getString(R.string.label_def_user_name),1);
    }


}
