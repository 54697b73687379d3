/*
 * Holds the shared state of a timed answering round: correct and wrong tallies, the round length
 * in seconds (60 by default) and the host the round reports to. Subclasses supply the clock
 * through getRemainingTime, startCountdown and showInitialTime, driven by a local timer or by
 * server ticks.
 */
package unnamed;

import com.telbetia.code.ui.activity.MvpActivity;

public abstract class CountdownPresenter2 {
    protected CountdownHost host;
    protected int correctCount = 0;
    protected int wrongCount = 0;
    protected long durationSeconds;

    public CountdownPresenter2(CountdownHost host) {
        this.host = host;
        this.durationSeconds = 60L;
    }

    public CountdownPresenter2(CountdownHost host, int durationSeconds) {
        this.host = host;
        this.durationSeconds = durationSeconds;
    }

    public void countCorrect() {
        addCorrect(1);
    }

    public void addCorrect(int n) {
        // Subclasses override this to add side effects, and countCorrect routes through it with n
        // of 1.
        correctCount += n;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void countWrong() {
        addWrong(1);
    }

    public void addWrong(int n) {
        wrongCount += n;
    }

    public int getTotalCount() {
        return correctCount + wrongCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    /**
     * Seconds played: what getRemainingTime reports to the result uploads (elapsed time on the
     * local clock).
     */
    public long getUsedTime() {
        return getRemainingTime();
    }

    /**
     * Seconds the round allows.
     */
    public long getTotalTime() {
        return durationSeconds;
    }

    public void setDuration(long seconds) {
        this.durationSeconds = seconds;
    }

    public long getDuration() {
        return durationSeconds;
    }

    public String formatDuration() {
        // Example: 75 seconds gives "01:15". Only values under 10 get a leading zero, so 6000
        // seconds gives "100:00".
        long minutes = durationSeconds / 60;
        long seconds = durationSeconds % 60;
        return (minutes < 10 ? "0" + minutes : minutes) + ":" +
                (seconds < 10 ? "0" + seconds : seconds);
    }

    public abstract long getRemainingTime();

    public abstract void startCountdown();

    public abstract void showInitialTime();

    public abstract int getHintResId();

    /**
     * Stops the clock for good; clocks that run one override this.
     */
    public void stopGame() {
    }

    public void clearHost() {
        // After this any host call throws, so subclasses stop their clock or listener before
        // calling super.
        host = null;
    }

    /**
     * Callbacks and stores that a round needs from the screen running it.
     */
    public interface CountdownHost {
        MvpActivity getActivity();

        ViewContract.BaseView getView();

        void onFinish();

        void onTimeUp();

        CustomsPassStyle getActivityStore();

        PartyRoomProvider getDataStore();
    }
}
