/*
 * Runs WeChat login. wechatLogin checks that the app is installed, registers a broadcast receiver
 * for the auth code and starts sign-in through LearnWeChat. The receiver passes the code to the
 * model, which reports back to this presenter as OnUserListener. A user without an id is handed to
 * the bind-phone fragment, and a user with an id is persisted and taken to the main screen.
 * destroy unregisters the receiver.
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
import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.MVPresenter;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.callback.OnUserListener;
import com.evlalia.learn.model.pay.wechat.LearnWeChat;
import com.evlalia.learn.model.pay.wechat.WeChatLoginModel;
import com.evlalia.learn.ui.activity.MainActivity;
import com.evlalia.learn.ui.view.LoginTypeView;

/**
 * 登录类型页面 控制器
 */

public class LoginTypePresenter extends MVPresenter<WeChatLoginModel, LoginTypeView> implements OnUserListener {

    /**
     * The WeChat API comes from the LearnWeChat singleton and is fixed for this presenter's
     * lifetime.
     */
    private final IWXAPI WXAPI;

    /**
     * The receiver stays null until the first login attempt and is set back to null in destroy.
     */
    private WXCodeBroadcastReceiver wxCodeBroadcastReceiver;

    public LoginTypePresenter(BaseActivity context, LoginTypeView loginTypeView) {
        super(context, loginTypeView);
        mModel = new WeChatLoginModel();
        WXAPI = LearnWeChat.getInstance().getWXAPI();
    }

    /**
     * 微信登录
     */
    public final void wechatLogin() {
        if (!WXAPI.isWXAppInstalled()) {
            MyToast.getInstance().Short(R.string.label_we_chat_is_not_installed).show();
        } else {
            // The receiver is registered before signIn, so it is already listening when the code
            // broadcast arrives.
            registerReceiver();
            Log.i("LearnWeChat", LearnWeChat.getInstance().signIn() + "");
        }
    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        // The null check makes repeated taps register only one receiver.
        if (this.wxCodeBroadcastReceiver == null) {
            wxCodeBroadcastReceiver = new WXCodeBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WXCodeBroadcastReceiver.action);
            // From Android 13 (TIRAMISU), runtime receivers need an export flag.
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(wxCodeBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(wxCodeBroadcastReceiver, intentFilter);
            }
        }
    }

    @Override
    public void onSucceed(final User userInfo) {

        // The result is handled 1000 ms later on the looper of the thread that called onSucceed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialogUtil.stopLoadingDialog();
                Log.i("LogIn",userInfo.toString());
                // An empty user id means the account is not yet bound. The user goes into the
                // Intent under "userInfo", where BindPhonePresenter reads it.
                if (TextUtils.isEmpty(userInfo.getUserId())) {
                    mContext.getIntent().putExtra("userInfo",userInfo);
                    mView.showBindPhoneFragment();
                } else {
                    MyToast.getInstance().Short(R.string.label_login_succeed).show();
                    Learn.persistenceUser(userInfo);
                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                    mContext.finish();
                }
            }
        },1000);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // The receiver stays registered after a failure, so another attempt reuses it.
        LoadingDialogUtil.stopLoadingDialog();
        MyToast.getInstance().Short(R.string.toast_get_user_failure).show();
    }

    @Override
    public void destroy() {
        // The receiver is unregistered only if it was registered, since a second unregister would
        // throw.
        if (this.wxCodeBroadcastReceiver != null) {
            mContext.unregisterReceiver(wxCodeBroadcastReceiver);
            wxCodeBroadcastReceiver = null;
        }
        super.destroy();
    }

    /**
     * 微信登录 广播接收器
     */
    public class WXCodeBroadcastReceiver extends BroadcastReceiver {

        /**
         * This action must match the one on the broadcast that carries the code, which is read
         * from the LearnWeChat.CODE extra.
         */
        public static final String action = "com.evlalia.learn.wx.login";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (action.equals(intent.getAction())) {
                String code = intent.getStringExtra(LearnWeChat.CODE);
                Log.i("onResp", code + "测试");
                // A missing or empty code is ignored with no dialog or model call.
                if (!TextUtils.isEmpty(code)) {
                    LoadingDialogUtil.showLoadingDialog(mContext, R.string.label_get_message);
                    mModel.startGetWechatInfo(code, LoginTypePresenter.this);
                }
            }
        }
    }
}
