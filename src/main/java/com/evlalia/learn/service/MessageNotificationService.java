/*
 * Background service that polls a MessageSyncModel on a Timer thread. For each user message the
 * model reports, it shows a game-invite dialog, but only when the friendNotify preference is 0.
 * onCreate builds the model with this service as its listener, runs checkUpDate(null), then
 * schedules the repeating query cycle. Binders get the live instance through LocalBinder, so a
 * bound activity can call stopPolling directly. stopPolling and onDestroy both cancel the timer
 * and destroy the model.
 */
package com.evlalia.learn.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evlalia.code.utils.AppPreferences;
import com.evlalia.learn.database.UserMessage;
import com.evlalia.learn.ui.activity.game.GameInviteTaskDialogActivity;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.MessageSyncModel;

public class MessageNotificationService extends Service implements MessageSyncModel.MessageListener {
    private Timer pollTimer;
    private MessageSyncModel updateChecker;
    private int counter=0;

    /**************************************** 继承方法 ***********************************************/
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder, and every one of them returns this same service
        // instance.
        return new LocalBinder();
    }
    /**
     * 供绑定者获取服务实例
     */
    public class LocalBinder extends Binder {
        public MessageNotificationService getService(){
            return MessageNotificationService.this;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("MyonCreate","服务启动");
        updateChecker = new MessageSyncModel(this);
        updateChecker.checkUpDate(null);
        pollTimer = new Timer();
        // The first cycle runs 800 ms after creation and later cycles about every 5000 ms. All of
        // them run on the Timer's own background thread, so the queries below never run on the
        // main thread.
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    updateChecker.queryMessages();
                    // An interrupt during either 50 ms pause skips the remaining queries of that
                    // cycle and is only logged; the next cycle still runs.
                    Thread.sleep(50);
                    updateChecker.queryNewFriend(1);
                    Thread.sleep(50);
                    updateChecker.queryNewFriend(0);
                } catch (InterruptedException e) {
                    Log.i("timerService", "轮询时线程睡眠异常" + e.getMessage());
                }
            }
        }, 800, 5000);
    }

    public void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            // Nulling the field lets the null check in onDestroy skip a second cancel once polling
            // has been stopped.
            pollTimer = null;
        }
        updateChecker.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        updateChecker.destroy();
    }

    @Override
    public void onUserMessage(UserMessage message) {
        // Only a stored value of 0 shows the dialog; any other value drops the message without
        // showing anything.
        if (AppPreferences.getCustomAppProfileOfInt("friendNotify") == 0){
            GameInviteTaskDialogActivity.show(this, message);
        }
    }
}
