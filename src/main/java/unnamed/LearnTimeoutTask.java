/*
 * Countdown variant with no timer: starting it notifies the host, closes the loading dialog and
 * clears the view's text.
 */
package unnamed;

import com.evlalia.code.utils.LoadingDialogUtil;

public class LearnTimeoutTask extends AnswerCountdownPresenter {
    public LearnTimeoutTask(CountdownHost countdownHost) {
        super(countdownHost);
    }

    @Override
    public void startCountdown() {
        host.onTimeUp();
        LoadingDialogUtil.stopLoadingDialog();
        host.getView().setText("");
    }
}
