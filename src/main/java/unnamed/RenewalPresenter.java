/*
 * Runs a sudoku game's countdown on a CountDownModel and offers more time when it runs out.
 * startCountdown starts the timer, which sends each formatted tick to the view. At zero it asks
 * the renewal api for an offer; offerCallback shows it in a dialog, and on acceptance
 * purchaseCallback restarts the timer from the bought seconds and tells the RenewalView. Each path
 * that ends without a renewal calls host.onFinish(), and both callbacks return early once host is
 * null.
 */
package unnamed;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.po.WhenTheRenewal;

/**
 * Clock of a sudoku game that counts down from its duration. When it runs out, the server's offer
 * of more time for gold coins is shown; bought time goes on the clock, otherwise the game ends.
 */
public class RenewalPresenter extends CountdownPresenter2 {
    protected CountDownModel questionTimer = new CountDownModel();
    private RenewalContract.RenewalView renewalView;
    private WhenTheRenewalApi renewalApi = new WhenTheRenewalApi();

    public RenewalPresenter(CountdownHost host, RenewalContract.RenewalView renewalView, int durationSeconds) {
        super(host, durationSeconds);
        this.renewalView = renewalView;
    }

    /**
     * Seconds left on the clock.
     */
    @Override
    public long getRemainingTime() {
        return questionTimer.getRemainingSeconds();
    }

    @Override
    public void startCountdown() {
        // host.onTimeUp() comes before the timer starts, so the host can show the question as the
        // clock begins; any loading dialog is then closed.
        host.onTimeUp();
        LoadingDialogUtil.stopLoadingDialog();
        questionTimer.startCountDown(host.getActivity(), (int) durationSeconds, new CountDownModel.Callback() {
            @Override
            public void onTick(String formattedTime, long remainingSeconds) {
                host.getView().showTime(formattedTime);
            }

            @Override
            public void onFinish() {
                // Reaching zero reports no finish by itself: the game ends only when the offer or
                // purchase path calls host.onFinish().
                renewalApi.getWhenTheRenewalEnvironment(offerCallback);
            }
        });
    }

    @Override
    public void showInitialTime() {
        host.getView().showTime(formatDuration());
    }

    @Override
    public int getHintResId() {
        return R.string.label_getting_questions;
    }

    @Override
    public void stopGame() {
        questionTimer.stop();
    }

    @Override
    public void clearHost() {
        // The timer is stopped and the api destroyed before super.clearHost(), so no further tick
        // reaches the host.
        questionTimer.stop();
        renewalApi.destroy();
        super.clearHost();
    }

    /**
     * The offer: no offer ends the game, otherwise the user buys more time or gives up.
     */
    private WhenTheRenewalCallback offerCallback = new WhenTheRenewalCallback() {
        @Override
        public void onSuccess(final WhenTheRenewal renewal) {
            if (host == null) {
                return;
            }
            if (renewal == null) {
                host.onFinish();
                return;
            }
            MyAlertDialog.Builder builder = new MyAlertDialog.Builder(host.getActivity());
            builder.setTitle(R.string.label_time_is_up);
            // The message fills label_renewal_offer with the coin price and then the seconds it
            // buys.
            builder.setMsg(host.getActivity().getString(R.string.label_renewal_offer, renewal.getCoin(), renewal.getSecond()));
            builder.setNegativeButton(R.string.action_give_up, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
                @Override
                public void onDialogButtonClick(int which, MyAlertDialog dialog) {
                    dialog.dismiss();
                    host.onFinish();
                }
            });
            builder.setPositiveButton(R.string.action_renewal, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
                @Override
                public void onDialogButtonClick(int which, MyAlertDialog dialog) {
                    dialog.dismiss();
                    // The purchase is requested only after the user accepts; the server's answer
                    // goes to purchaseCallback.
                    renewalApi.sponsorWhenTheRenewal(purchaseCallback);
                }
            });
            builder.onCreate().show();
        }

        @Override
        public void onError(String code, String message) {
            if (host != null) {
                host.onFinish();
            }
        }
    };

    /**
     * The purchase: the server charged the coins and the clock goes on, or it refused and the game
     * ends.
     */
    private WhenTheRenewalCallback purchaseCallback = new WhenTheRenewalCallback() {
        @Override
        public void onSuccess(WhenTheRenewal renewal) {
            if (host == null) {
                return;
            }
            if (renewal == null) {
                host.onFinish();
                return;
            }
            // durationSeconds grows by the bought time, so duration less remaining time still
            // counts every second played: a 300 s game that runs out and buys 60 has duration 360,
            // and with 20 s left 340 s were played.
            durationSeconds += renewal.getSecond();
            questionTimer.startCountDownFrom(host.getActivity(), renewal.getSecond());
            renewalView.onRenewed(renewal);
        }

        @Override
        public void onError(String code, String message) {
            if (host == null) {
                return;
            }
            // The view shows the server's message before the game ends.
            renewalView.onRenewalRefused(message);
            host.onFinish();
        }
    };
}
