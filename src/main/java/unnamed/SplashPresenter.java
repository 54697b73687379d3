/*
 * show builds the presenter and starts it. launch then takes one of three routes: the guide leads
 * to the welcome screen after 1500 ms; a missing token leads to login; otherwise isRegister runs
 * with this presenter as its callback, plus an ad request when launchType is 1. isRegister's
 * success saves the user and either runs a skip countdown or waits a computed delay before goMain;
 * its error leads to login. Delayed work runs on handler or countdownTimer, and destroy clears
 * both.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evlalia.R;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.launch.po.AdImg;
import com.evlalia.learn.ui.activity.LoginActivity;
import com.evlalia.learn.ui.activity.MainActivity;
import com.evlalia.learn.ui.activity.WebActivity;
import com.evlalia.learn.ui.activity.WelcomeActivity;
import com.evlalia.learn.ui.activity.game.GameActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Decides which screen follows the splash and how long the splash stays;
 * a logged-in launch saves the user and may show an ad with a skip countdown.
 */
public class SplashPresenter extends BasePresenter2<SplashContract.SplashView ,SplashContract.SplashModelContract>
        implements SplashContract.SplashPresenterContract,GeneralCallback {
    /**
     * goWelcome uses the initial 1500 ms as is; updateDelay replaces it with 3000 or 1000.
     */
    private int delayMillis = 1500;
    /**
     * Read from the launchModel preference in launch; the value 1 selects the ad and the
     * countdown.
     */
    private int launchType;
    /**
     * Set just before isRegister, and updateDelay measures from it; it stays 0 on the no-token
     * route.
     */
    private long startTime;
    /**
     * This is the next number shown; countdownTask decrements it on the UI thread, and the timer
     * thread compares it with -1.
     */
    private int countdown = 3;
    /**
     * Created only on the ad route, hence the null checks before cancel.
     */
    private Timer countdownTimer;
    /**
     * Created in the constructor, so it posts to that thread's Looper.
     */
    private Handler handler;
    private AdImg adImg;
    /**
     * The constructor is private, so show is the only way to create and start the presenter.
     */
    private SplashPresenter(SplashContract.SplashView view){
        super(view);
        setModel(new SplashModel());
        handler = new Handler();
    }

    public static void show(SplashContract.SplashView view){
        new SplashPresenter(view).start();
    }

    @Override
    public final void launch(){
        launchType = SystemInfoPrefs.getInstance().getInt("launchModel");
        if(getModel().shouldShowGuide()){
            goWelcome();
        }else if(TextUtils.isEmpty(UserManager.getToken())){
            goLogin();
        }else{
            startTime = System.currentTimeMillis();
            getModel().isRegister(this);
            // The ad request runs alongside isRegister, so either answer can arrive first.
            if(launchType == 1)
                getModel().getGetAdImg(adCallback);
        }
    }

    private void goWelcome(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getContext().startActivity(new Intent(getContext(),WelcomeActivity.class));
                getContext().finish();
            }
        }, delayMillis);
    }

    private void goLogin(){
        // With startTime still 0 on the no-token route, the elapsed time is huge and the delay
        // becomes 1000 ms.
        updateDelay();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getContext().startActivity(new Intent(getContext(),LoginActivity.class));
                getContext().finish();
            }
        }, delayMillis);
    }

    private void handleUser(User user){
        UserManager.saveUser(user);
        switch (launchType){
            case 1:
                Log.i("showMain","显示跳过按钮");
                // The view shows 3 at once, before the first timer tick.
                getView().showSkipButton();
                getView().showCountdown(String.valueOf(countdown));
                countdownTimer = new Timer();
                countdownTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Assuming each posted update has run, the ticks show 3, 2, 1 and 0, and
                        // the fifth tick finds -1 and goes to main.
                        if(countdown == -1){
                            getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goMain();
                                }
                            });
                        }else {
                            getContext().runOnUiThread(countdownTask);
                        }
                    }
                },0,1000);
                break;
            default:
                updateDelay();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goMain();
                    }
                }, delayMillis);
                break;
        }
    }

    @Override
    public void goMain() {
        if(countdownTimer != null)
            countdownTimer.cancel();
        // Writing 1 makes later launches take the ad and countdown route.
        SystemInfoPrefs.getInstance().putInt("launchModel",1);
        Intent oldIntent = getContext().getIntent();
        // A view intent is treated as a link that may carry a game.
        if(Intent.ACTION_VIEW.equals(oldIntent.getAction())){
            final String clsName = MainActivity.class.getName();
            ActivityManager manager = (ActivityManager)getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first ten running tasks are searched for one whose base activity is
            // MainActivity.
            List<ActivityManager.RunningTaskInfo> infoList = manager.getRunningTasks(10);
            for(ActivityManager.RunningTaskInfo runningTaskInfo : infoList){
                if(clsName.equals(runningTaskInfo.baseActivity.getClassName())){
                    //MainActivity is already running: open the game from the link directly
                    Bundle bundle = GameResources.parseGameIntent(oldIntent);
                    if(bundle != null){
                        // On this route the method returns without starting MainActivity or
                        // finishing the splash.
                        GameActivity.startGame(getContext(),bundle,true);
                        return;
                    }
                }
            }
            Intent newIntent = new Intent(getContext(), MainActivity.class);
            newIntent.setAction(Intent.ACTION_VIEW);
            // The link data is forwarded so that MainActivity can handle it.
            newIntent.setData(getContext().getIntent().getData());
            getContext().finish();
            getContext().startActivity(newIntent);
            // The open transition is applied right after the new activity starts.
            getContext().overridePendingTransition(R.anim.activity_open_enter,R.anim.activity_open_exit);
        }else{
            getContext().startActivity(new Intent(getContext(), MainActivity.class));
            getContext().finish();
        }

    }

    @Override
    public void skipAd() {
        // This only acts when an ad with a forward URL has arrived; it stops the countdown and
        // opens the URL, and it does not call goMain itself.
        if(adImg != null && !TextUtils.isEmpty(adImg.getForwardUrl())){
            if(countdownTimer != null)
                countdownTimer.cancel();
            WebActivity.openUrl(getContext(),adImg.getForwardUrl());
        }
    }

    private void updateDelay(){
        if(delayMillis != 0){
            long currentTime = System.currentTimeMillis();
            // For example, if isRegister answers 800 ms after startTime, the elapsed time is under
            // 3000, so the delay is 3000 ms; after 3500 ms it would be 1000 ms.
            delayMillis = currentTime - startTime < 3000 ? 3000 : 1000;
        }
    }

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The post-decrement shows the current value and then lowers it.
            getView().showCountdown(String.valueOf(countdown--));
        }
    };

    private ResultCallback adCallback = new ResultCallback<AdImg>() {
        @Override
        public void onSuccess(AdImg adImg) {
            SplashPresenter.this.adImg = adImg;
            getView().showAd(adImg.getImgUrl());
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
        }
    };

    @Override
    public void onSuccess(User user) {
        handleUser(user);
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // Any isRegister error sends the user to login.
        goLogin();
    }

    @Override
    public void destroy() {
        if(countdownTimer != null)
            countdownTimer.cancel();
        // A null token removes every pending callback and message, including delayed navigation.
        handler.removeCallbacksAndMessages(null);
        super.destroy();
    }

}
