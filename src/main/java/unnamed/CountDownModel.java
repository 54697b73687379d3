/*
 * Runs a once-per-second countdown on a java.util.Timer and reports each tick and the finish to a
 * Callback on the activity's UI thread. The timer task checks the remaining seconds on the timer
 * thread. The decrement itself happens in tickTask, posted to the UI thread. stop cancels and
 * clears the timer, and totalSeconds adds up every start value, so elapsed time spans restarts.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownModel {
    /**
     * 默认60秒
     */
    private final int initialSeconds = 60;;
    /**
     * Sum of every start value passed in, never reset. For example, a start of 60 followed later
     * by a start of 30 leaves it at 90.
     */
    private int totalSeconds ;
    private int remainingSeconds = 60;
    private Timer timer;
    private Callback callback;

    public CountDownModel() {
    }

    public void startCountDown(final Activity activity, int start, final Callback callback) {
        this.callback = callback;
        totalSeconds = totalSeconds + start;
        // With start 3, the first run at delay 0 posts a tick that reports 2, and later runs
        // report 1 and then 0. The run after that sees 0, cancels itself and finishes.
        remainingSeconds = start;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 如果到时了
                if (remainingSeconds <= 0) {
                    // This is TimerTask.cancel, which ends only this task's schedule. stop(), run
                    // on the UI thread, then cancels the Timer itself before onFinish.
                    cancel();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stop();
                            callback.onFinish();
                        }
                    });
                    Log.i("CountDownModel","");
                } else {
                    // 没到时继续
                    activity.runOnUiThread(tickTask);
                }
            }
        }, 0, 1000);
    }

    /**
     * Reuses the callback stored by the last startCountDown, so a startCountDown call must come
     * first. Before that the callback is null and the first tick would throw.
     */
    public void startCountDownFrom(Activity activity, int remainingSeconds) {
        startCountDown(activity, remainingSeconds, callback);
    }

    /**
     * Runs on the UI thread, so the decrement and onTick both happen there; onTick receives the
     * value after the decrement.
     */
    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            callback.onTick(getFormattedTime(), remainingSeconds);
        }
    };

    /**
     * 已过时间
     *
     * @return 秒
     */
    public long getElapsedSeconds() {
        // Because totalSeconds sums all starts, a single start of 60 that has run down to 20 gives
        // 40.
        return totalSeconds - remainingSeconds;
    }

    /**
     * 获取剩余秒数
     *
     * @return 秒
     */
    public long getRemainingSeconds() {
        return remainingSeconds;
    }

    /**
     * 获取格式化的时间,"分:秒"
     *
     * @return 格式化时间
     */
    public String getFormattedTime() {
        return formatTime(getRemainingSeconds());
    }

    /**
     * 将秒转换为格式化的时间
     *
     * @param seconds 秒
     * @return 格式的时间字符串
     */
    public static String formatTime(long seconds) {
        long min = seconds / 60;

        long sec = seconds % 60;

        // Pads each part to two digits, so 125 seconds gives 02:05. Minutes above 99 show all
        // their digits, so 6000 gives 100:00.
        return (min < 10 ? "0" + min : min) + ":" + (sec < 10 ? "0" + sec : sec);
    }

    /**
     * 停止计时器
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 回调
     */
    public interface Callback {

        /**
         * 当计时结束的时候
         */
        void onFinish();

        /**
         * 当计时每秒计时的时候
         */
        void onTick(String time, long remainingSeconds);
    }

}
