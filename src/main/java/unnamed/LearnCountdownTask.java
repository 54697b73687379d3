/*
 * Countdown variant that, when started, notifies the host, closes the loading dialog and runs
 * questionTimer for durationSeconds. Each tick's time text is written into the host's view, and
 * the optional FinishListener is called when the timer finishes.
 */
package unnamed;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.model.crash.OtherCrash;

public class LearnCountdownTask extends AnswerCountdownPresenter {
    private FinishListener finishListener;

    public LearnCountdownTask(CountdownHost countdownHost, FinishListener finishListener,
                              int durationSeconds) {
        super(countdownHost, durationSeconds);
        this.finishListener = finishListener;
    }

    @Override
    public void startCountdown() {
        host.onTimeUp();
        LoadingDialogUtil.stopLoadingDialog();
        // durationSeconds is cast to int before being passed on.
        questionTimer.startCountDown(host.getActivity(), (int) durationSeconds,
                new CountDownModel.Callback() {
                    @Override
                    public void onTick(String time, long millisUntilFinished) {
                        // A failure while writing the tick text is reported through
                        // OtherCrash.postCatchedException and not rethrown, so the tick callback
                        // returns normally.
                        try {
                            host.getView().setText(time);
                        } catch (Exception e) {
                            OtherCrash.postCatchedException(e);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The listener is optional; without one, reaching zero does nothing here.
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                });
    }

    /**
     * Called from the timer's onFinish when a listener was given.
     */
    public interface FinishListener {
        void onFinish();
    }
}
