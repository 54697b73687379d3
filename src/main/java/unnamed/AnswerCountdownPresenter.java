/*
 * Runs a round against a local CountDownModel timer. Starting the countdown signals the host and
 * closes the loading dialog. Each tick's formatted time then goes to the view until the timer ends
 * and calls host.onFinish. The base class counts correct answers, and each one is echoed to the
 * view as progress text.
 */
package unnamed;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.R;
import com.evlalia.learn.model.crash.OtherCrash;

public class AnswerCountdownPresenter extends CountdownPresenter2 {
    protected CountDownModel questionTimer = new CountDownModel();

    public AnswerCountdownPresenter(CountdownHost host) {
        super(host);
    }

    public AnswerCountdownPresenter(CountdownHost host, int durationSeconds) {
        super(host, durationSeconds);
    }

    @Override
    public long getRemainingTime() {
        // Returns the timer's elapsed seconds, not a remaining count, and the base getUsedTime
        // passes this value on.
        return questionTimer.getElapsedSeconds();
    }

    @Override
    public void addCorrect(int n) {
        super.addCorrect(n);
        try {
            // If host has been nulled by clearHost, the NullPointerException is caught and only
            // the progress text is lost; the count was already added by super.
            host.getView().showProgress(host.getActivity().getString(R.string.label_fulfillment_of_schedule, String.valueOf(correctCount)));
        }catch (NullPointerException exception){return;}
    }

    @Override
    public void startCountdown() {
        // host.onTimeUp is called before the timer starts, and the loading dialog is closed before
        // the first tick.
        host.onTimeUp();
        LoadingDialogUtil.stopLoadingDialog();
        questionTimer.startCountDown(host.getActivity(), (int) durationSeconds, new CountDownModel.Callback() {
            @Override
            public void onTick(String formattedTime, long millis) {
                try {
                    host.getView().showTime(formattedTime);
                } catch (Exception exception) {
                    OtherCrash.postCatchedException(exception);
                }
            }

            @Override
            public void onFinish() {
                host.onFinish();
            }
        });
    }

    @Override
    public void showInitialTime() {
        host.getView().showTime("00:00");
    }

    @Override
    public int getHintResId() {
        return R.string.label_getting_questions;
    }

    @Override
    public void clearHost() {
        // The timer is stopped before super nulls host, since onFinish uses host with no guard.
        questionTimer.stop();
        super.clearHost();
    }
}
