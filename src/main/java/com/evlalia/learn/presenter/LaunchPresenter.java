/*
 * Chooses the first screen after launch. After a delay it sends the user to the welcome page on a
 * first load or update, to the login page when no user id is stored, or otherwise asks the model
 * whether the user is registered. The presenter is the OnUserListener for that check: success
 * persists the user and opens the main screen, and an error falls back to login. Every route
 * finishes the launch activity.
 */
package com.evlalia.learn.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.ModelPresenter;
import com.evlalia.learn.config.Learn;
import com.evlalia.code.utils.AppPreferences;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.LaunchModel;
import com.evlalia.learn.model.callback.OnUserListener;
import com.evlalia.learn.ui.activity.LoginActivity;
import com.evlalia.learn.ui.activity.MainActivity;
import com.evlalia.learn.ui.activity.WelcomeActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页控制器
 */
public class LaunchPresenter extends ModelPresenter<LaunchModel> implements OnUserListener {

    public LaunchPresenter(BaseActivity content) {
        super(content);
        mModel = new LaunchModel();
    }

    public final void showMainView() {
        int crashFlag = AppPreferences.getCustomAppProfileOfInt("crash");

        // A stored crash flag of 1 gives a 0 ms delay, and any other value gives 1500 ms.
        final int TIME = (crashFlag == 1) ? 0 : 1500;

        // The flag is reset right after it is read, so the zero delay applies only once per time
        // the flag is set.
        AppPreferences.addCustomAppProfile("crash", 0);

        final Timer timer = new Timer();
        timer.schedule(new TimerTask(){
            public void run(){
                // The task runs once, and cancelling the Timer lets its background thread end.
                timer.cancel();
                try {
                    // The Timer thread is not the UI thread, so the screen switch is posted to the
                    // activity's main thread.
                    mContext.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if(mModel.isFirstLoadOrUpdate()){
                                showWelcome();
                            }else{
                                String userId = Learn.getUserId();
                                if(TextUtils.isEmpty(userId)){
                                    showLoginType();
                                }else{
                                    // The answer arrives through onSucceed or onError below.
                                    mModel.isRegister(LaunchPresenter.this);
                                }
                            }
                        }
                    });
                }catch (NullPointerException e){
                    Log.i(TAG,e.getMessage());
                }
            }
        },TIME);
    }

    /**
     * 进入欢迎页面
     */
    private void showWelcome() {
        mContext.startActivity(new Intent(mContext, WelcomeActivity.class));
        mContext.finish();
    }

    /**
     * 显示登录方式
     */
    private void showLoginType() {
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
        mContext.finish();
    }

    /**
     * 进入首页
     */
    private void showMain(User user) {
        Learn.persistenceUser(user);
        mContext.startActivity(new Intent(mContext, MainActivity.class));
        mContext.finish();
    }

    @Override
    public void onSucceed(User data) {
        showMain(data);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        showLoginType();
    }
}
