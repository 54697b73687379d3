/*
 * Shared base for phone-number screens. getVerificationCode starts a 60-second resend countdown
 * and asks the model to send a code. startLogin gets the device id from the model and passes it to
 * the subclass's executeLogin. Timer ticks are posted through a Handler, so the view is updated on
 * that Handler's thread. finishCountDown stops the timer, drops pending ticks and resets the
 * counter to 60. Subclasses reuse showCodeErrorDialog.
 */
package com.evlalia.learn.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.MVPresenter;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.model.PhoneModel;
import com.evlalia.learn.ui.view.PhoneView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机号　Presenter
 */

public abstract class PhonePresenter<T extends PhoneModel, V extends PhoneView> extends MVPresenter<T, V> {

    /**
     * 定时器
     */
    private Timer timer;
    /**
     * 剩餘时间
     */
    private int timeRemaining = 60;
    /**
     * 倒数
     */
    private static final int COUNT_DOWN = 1;


    public PhonePresenter(BaseActivity context, V phoneView) {
        super(context, phoneView);
    }


    /**
     * 获取验证码
     *
     * @param mobile
     */
    public final void getVerificationCode(String mobile) {
        // The countdown starts before the request is made, whether or not the request succeeds.
        startVerifyCountDown();
        mModel.getVerificationCode(mobile);
    }

    /**
     * 开始登录
     *
     * @param mobile
     * @param verificationCode
     */
    public final void startLogin(String mobile, String verificationCode) {
        // The device id is read from the model with the activity as context, and every subclass
        // receives it.
        executeLogin(mobile, verificationCode, mModel.getDeviceId(mContext));
    }

    /**
     * 执行登录操作
     *
     * @param mobile           手机号码
     * @param verificationCode 验证码
     * @param deviceId         设备号码
     */
    protected abstract void executeLogin(String mobile, String verificationCode, String deviceId);

    /**
     * 启动手机号验证码失效 计时器
     */
    private void startVerifyCountDown() {
        timer = new Timer();
        // With a 0 ms delay and a 1000 ms period, the first tick comes at once. From 60, the view
        // shows 59s first and reaches 0 after 60 ticks.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(COUNT_DOWN);
            }
        }, 0, 1000);
        // The verify button is disabled and the lock cleared for the countdown. Both are restored
        // when the count hits zero.
        mView.verifyEnabled(false);
        mView.setVerifyLock(false);
    }

    private void finishCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Removing queued ticks stops an already-posted COUNT_DOWN from decrementing the counter
        // after it is reset to 60.
        mHandler.removeMessages(COUNT_DOWN);
        timeRemaining = 60;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the presenter.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNT_DOWN:
                    timeRemaining--;
                    mView.refreshVerifyTimer(timeRemaining + "s");
                    // At zero the timer is torn down first, then the label changes back to the
                    // get-code text and the button is re-enabled.
                    if (timeRemaining == 0) {
                        finishCountDown();
                        mView.refreshVerifyTimer(mContext.getString(R.string.label_get_verify));
                        mView.setVerifyLock(true);
                        mView.verifyEnabled(true);
                    }
                    break;
            }
        }
    };

    /**
     * 显示验证码错误
     */
    protected void showCodeErrorDialog(String msg) {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(mContext);
        builder.setTitle(R.string.title_hint);
        builder.setMsg(msg);
        builder.setPositiveButton(R.string.btn_ok, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(int btnCode, MyAlertDialog myAlertDialog) {
                myAlertDialog.dismiss();
            }
        });

        // The dialog only shows the message, and its single OK button just dismisses it.
        MyAlertDialog dialog = builder.onCreate();
        dialog.show();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The timer is stopped on destroy so no ticks keep updating a destroyed view.
        finishCountDown();
    }
}
