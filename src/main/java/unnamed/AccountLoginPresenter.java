/*
 * Logs a user in with a mobile number and verification code, reached through the base class's
 * verify, which adds the device id. Both callbacks close the loading dialog and re-enable the save
 * control. A login with no user info hands the mobile and device id to a profile-completion
 * screen; a full login saves the user and replaces this screen with the main one.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.po.LoginData;
import com.evlalia.learn.ui.activity.MainActivity;

public class AccountLoginPresenter extends CountdownPresenter<PhoneLoginContract.PhoneLoginView,PhoneLoginContract.PhoneLoginModelContract>
        implements PhoneLoginContract.PhoneLoginPresenterContract {

    public AccountLoginPresenter(PhoneLoginContract.PhoneLoginView view){
        super(view);
        // The model is set here so that getModel already returns it when the first submit runs.
        setModel(new LoginModel2());
    }

    @Override
    protected void submit(final String mobile, final String input,final String imei) {
        // The dialog opened here is closed in both the success and the error callback.
        LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_login_loading);
        getModel().login(mobile, input,imei, new EmptyCallback() {
            @Override
            public void onSuccess(LoginData loginData) {
                getView().setSaveEnabled(true);
                LoadingDialogUtil.stopLoadingDialog();
                // A missing user info means the account still needs a profile, so a partial User
                // is built from the submitted values.
                if(loginData.getUserInfo() == null){
                    User user = new User();
                    user.setMobile(mobile);
                    user.setImel(imei);
                    // The key matches the one that RegisterPresenter and UserInfoPresenter read in
                    // their start methods.
                    getContext().getIntent().putExtra("userInfo",user);
                    getView().openCompleteLoginInfo();
                }else {
                    // The user is saved before MainActivity starts, and this activity is finished
                    // so Back does not return to the login screen.
                    UserManager.saveUser(loginData.getUserInfo());
                    getContext().startActivity(new Intent(getContext(), MainActivity.class));
                    getContext().finish();
                    Log.i("LOG_TAG",loginData.getUserInfo().toString());
                    MyToast.getInstance().Short(R.string.label_login_succeed).show();
                }
            }
            @Override
            public void onError(String errorCode, String errorMsg) {
                getView().setSaveEnabled(true);
                LoadingDialogUtil.stopLoadingDialog();
                // Only this error code shows the server's own message; every other code shows the
                // generic login failure string.
                if(errorCode.equals("010003")){
                    showDialog(errorMsg);
                }else {
                    showDialog(getContext().getString(R.string.label_login_defeated));
                }
            }
        });
    }

}
