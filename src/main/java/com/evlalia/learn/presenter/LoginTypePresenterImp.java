/*
 * Drives WeChat sign-in for the login screen. weChatLogin checks that the WeChat app is installed,
 * registers a receiver for the "com.evlalia.learn.wx.login" broadcast and starts sign-in; the
 * receiver hands the returned code to the model, whose answer comes back through setData or
 * onError. setData waits one second, then either asks the view to bind a phone when the user has
 * no id, or saves the user and opens MainActivity. destroy must run so the receiver is
 * unregistered.
 */
package com.evlalia.learn.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.pay.wechat.LearnWeChat;
import com.evlalia.learn.model.pay.wechat.WeChatLoginModelImp;
import com.evlalia.learn.ui.activity.MainActivity;

import unnamed.DataLoadPresenter;
import unnamed.LoginContract;
import unnamed.LoginModel;
import unnamed.UserManager;

public class LoginTypePresenterImp extends DataLoadPresenter<LoginContract.LoginView, LoginModel, User>
        implements LoginContract.LoginPresenter {
    /**
     * Fetched once from the LearnWeChat singleton in the constructor and used only for the
     * installed check.
     */
    private final IWXAPI wxApi;
    /**
     * Null until the first login attempt; non-null means it is registered, and destroy sets it
     * back to null.
     */
    private WXCodeBroadcastReceiver wxReceiver;

    /**
     * Left empty, so this presenter draws no loading state here; the loading dialog is opened by
     * the receiver once a code arrives.
     */
    @Override
    protected void showLoading() {
    }

    public LoginTypePresenterImp(LoginContract.LoginView view) {
        super(view);
        // The receiver calls startGetWechatInfo on this model, so the model must be set before any
        // broadcast can arrive.
        setModel(new WeChatLoginModelImp());
        wxApi = LearnWeChat.getInstance().getWXAPI();
    }

    @Override
    public final void weChatLogin() {/*微信登录*/
        // Returning here, before registration, means no receiver is left waiting when WeChat is
        // absent.
        if (!wxApi.isWXAppInstalled()) {
            MyToast.getInstance().Short(R.string.label_we_chat_is_not_installed).show();
            return;
        }
        // Registration comes before signIn so the receiver already exists when the broadcast
        // carrying the code is sent.
        registerWxReceiver();
        Log.i("LearnWeChat", "" + LearnWeChat.getInstance().signIn());
    }

    private void registerWxReceiver() {
        // The null check stops repeated taps from registering a second receiver for the same
        // action.
        if (wxReceiver == null) {
            wxReceiver = new WXCodeBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.evlalia.learn.wx.login");
            // From API 33 a receiver registered at runtime needs an export flag;
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getContext().registerReceiver(wxReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getContext().registerReceiver(wxReceiver, intentFilter);
            }
        }
    }

    @Override
    public void setData(final User user) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the body runs 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialogUtil.stopLoadingDialog();
                Log.i("LogIn",user.toString());
                // A null or empty userId puts the user into the current activity's intent under
                // "userInfo" before the view opens phone binding.
                if (TextUtils.isEmpty(user.getUserId())) {
                    getContext().getIntent().putExtra("userInfo", user);
                    getView().openBindPhone();
                } else {
                    // With an id the user is saved, MainActivity is started and this activity is
                    // finished, so back does not return to login.
                    MyToast.getInstance().Short(R.string.label_login_succeed).show();
                    UserManager.saveUser(user);
                    getContext().startActivity(new Intent(getContext(), MainActivity.class));
                    getContext().finish();
                }
            }
        }, 1000);
    }

    @Override
    public void onError(String code, String message) {
        // The code and message are ignored; the user only sees one generic failure toast.
        LoadingDialogUtil.stopLoadingDialog();
        MyToast.getInstance().Short(R.string.toast_get_user_failure).show();
    }

    @Override
    public void destroy() {
        // Unregistering a receiver that was never registered throws, hence the null check;
        // resetting to null lets a later login register again.
        if (wxReceiver != null) {
            getContext().unregisterReceiver(wxReceiver);
            wxReceiver = null;
        }
        super.destroy();

    }

    /**
     * Non-static inner class, so it reaches the presenter's context and model.
     */
    public class WXCodeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.evlalia.learn.wx.login".equals(intent.getAction())) {
                final String code = intent.getStringExtra(LearnWeChat.CODE);
                // the authorization code itself is not written to the log
                Log.i("onResp", "code received: " + !TextUtils.isEmpty(code) + "测试");
                // A missing or empty code does nothing, so no loading dialog is opened without a
                // request behind it.
                if (!TextUtils.isEmpty(code)) {
                    LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_get_message);
                    // Passing the presenter as the callback routes the model's answer into setData
                    // or onError.
                    getModel().startGetWechatInfo(code, LoginTypePresenterImp.this);
                }
            }
        }
    }
}
