/*
 * Runs a once-per-second countdown from a start value the listener supplies, formatting each
 * remaining value as mm:ss. A Timer thread ticks and posts each update to the activity's UI
 * thread, where the shared time field is decremented; when the timer sees -1 it stops and reports
 * completion on the UI thread.
 */
package com.evlalia.learn.model;

import android.app.Activity;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownModel {

    private final int defTime = 60;

    /**
     * Overwritten by startDownCancel, so 60 applies only before the first start.
     */
    private int time = defTime;

    private Timer timer;

    private OnCountDownListener listener;

    private Runnable upDateTimer = new Runnable() {
        @Override
        public void run() {
            // Example: time 125 gives m 2 and s 5, shown as "02:05", and 124 is passed because
            // time is decremented first.
            int m = time / 60;
            int s = time % 60;
            time--;
            listener.onCountDown((m < 10 ? "0" + m : m) + ":" + (s < 10 ? "0" + s : s), time);
        }
    };

    public void startDownCancel(final Activity activity, final OnCountDownListener listener) {
        this.listener = listener;
        time = listener.getTime();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Stopping at -1 rather than 0 lets "00:00" be shown once before onComplete.
                if (time == -1) {
                    this.cancel();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Nulls the timer field so a later countDownCancel call does nothing.
                            countDownCancel();
                            listener.onComplete();
                        }
                    });
                    Log.i("CountDownModel", "时间结束");
                } else {
                    activity.runOnUiThread(upDateTimer);
                }
            }
        }, 0, 1000);
    }

    public int getTime() {
        return time;
    }

    public void countDownCancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 倒计时监听
     */
    public interface OnCountDownListener {
        /**
         * 获取时间
         */
        int getTime();

        /**
         * 倒计时中返回时间结果字符串  03:21
         */
        void onCountDown(String timeResult, int time);

        void onComplete();
    }

}
