/*
 * Shares the resend countdown and the hint dialog among the verification presenters. sendCode
 * starts a one-second Timer whose ticks go through a Handler to the main thread. There secondsLeft
 * drops and the button shows the seconds that remain; at zero the countdown stops and the button
 * and verify permission come back. verify adds the model's device id and hands off to the
 * subclass's submit. destroy stops the countdown after the base teardown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base presenter for verification code login: after a code is sent,
 * counts down 60 seconds before it can be sent again.
 */
public abstract class CountdownPresenter<V extends VerifyContract.View, M extends VerifyContract.VerifyModelContract> extends BasePresenter2<V,M> implements VerifyContract.Presenter<V,M> {

    private Timer timer;

    private int secondsLeft = 60;

    public CountdownPresenter(V view) {
        super(view);
    }

    @Override
    public final void sendCode(String mobile) {
        // The countdown starts before the request goes out, so the button is disabled at once,
        // whatever the send result is.
        startCountdown();
        getModel().sendLoginCode(mobile);
    }

    @Override
    public final void verify(String mobile, String code) {
        submit(mobile, code,getModel().getDeviceId(getContext()));
    }

    private void startCountdown(){
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The tick fires on the Timer's own thread, so it only posts a message; the
                // handler then updates the view.
                handler.sendEmptyMessage(1);
            }
        },0,1000);
        getView().setVerifyButtonEnabled(false);
        getView().setVerifyAllowed(false);
    }

    private void stopCountdown(){
        if(timer != null){
            timer.cancel();
            timer = null;
            }
        // Ticks that are already queued are removed, and the counter goes back to 60, so the next
        // sendCode starts a full minute.
        handler.removeMessages(1);
        secondsLeft = 60;
        }

    protected void showDialog(String msg){
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(getContext());
        builder.setTitle(R.string.title_hint);
        builder.setMsg(msg);
        builder.setPositiveButton(R.string.btn_ok,new MyAlertDialog.Builder.OnDialogButtonClickListener(){
                    @Override
                    public void onDialogButtonClick(int btnId, MyAlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
        MyAlertDialog dialog = builder.onCreate();
        dialog.show();
    }

    @Override
    public void destroy() {
        super.destroy();
        stopCountdown();
    }

    /**
     * Submit verify
     *
     * @param mobile mobile
     * @param verify verify
     */
    protected abstract void submit(String mobile, String verify,String imei);

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Starting from 60, the sixtieth tick shows 0s; the branch below then stops
                    // the timer and replaces that text with the label.
                    secondsLeft--;
                    getView().setVerifyButtonText(secondsLeft + "s");
                    if(secondsLeft == 0){
                        stopCountdown();
                        getView().setVerifyButtonText(getContext().getString(R.string.label_get_verify));
                        getView().setVerifyAllowed(true);
                        getView().setVerifyButtonEnabled(true);
                    }
                    break;
            }
        }
    };
}
