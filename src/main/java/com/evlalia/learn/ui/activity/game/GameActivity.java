/*
 * Hosts a game as a stack of fragments driven by a presenter chosen from the launch extras.
 * initViewLater reads "gameMode" and "roomIntent" and starts the matching presenter. The first
 * fragment handed over is loaded as root and later ones replace the top. Back presses go to the
 * presenter's closeGame, while performDefaultBack exposes the base back handling. The static
 * startGame overloads are how other screens launch it, and onNewIntent warns when a second launch
 * targets a different game.
 */
package com.evlalia.learn.ui.activity.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.crash.OtherCrash;
import com.evlalia.learn.ui.activity.LearnBaseActivity;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;

import unnamed.BaseToolBarFragment;
import unnamed.GameContract;
import unnamed.GameManager;
import unnamed.GameRootPresenter;
import unnamed.InviteRoomPresenter;
import unnamed.PartyRoomProvider;
import unnamed.CustomsPassPresenter2;
import unnamed.CustomsPassStyle;
import unnamed.FragmentLoadListener;
import unnamed.BaseRoomPresenter;
import unnamed.PublicRoomPresenter;
import unnamed.ProtectedRoomPresenter;
import unnamed.RoomSearchPresenter;

/**
 * 游戏页面
 * 收到新的intent时,若与当前游戏的密码、游戏类型或模式不同则提示冲突
 * 此activity中切换fragment 便是真正的游戏了
 * 要先loadFrag 再设置fragAnim
 */
public class GameActivity extends LearnBaseActivity<GameContract.GamePresenter> implements GameContract.GameView<GameContract.GamePresenter> {

    private boolean fragmentLoaded;

    /**
     * Convenience overloads: the Bundle versions wrap the extras in an Intent for GameActivity,
     * and isRestart defaults to false.
     */
    public static void startGame(Activity activity, Bundle extras) {
        startGame(activity, extras, false);
    }

    public static void startGame(Activity activity, Bundle extras, boolean isRestart) {
        Intent games = new Intent(activity, GameActivity.class);
        games.putExtras(extras);
        startGame(activity, games, isRestart);
    }

    public static void startGame(Activity activity, Intent intent) {
        startGame(activity, intent, false);
    }

    public static void startGame(Activity activity, Intent intent, boolean isRestart) {
        // With isRestart, the calling activity is finished before the new screen is started.
        if (isRestart) activity.finish();
        activity.startActivity(intent);
    }

    @Override
    public Object setLayout() {
        return R.layout.activity_game;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initViewLater() {
        OtherCrash.setUserSceneTag(this, 9000);
        Bundle extras = getIntent().getExtras();
        //根据游戏模式和roomIntent选择presenter, roomIntent为"0"时创建房间
        switch (extras.getInt("gameMode")) {
            case 0:
                GameContract.GamePresenter gamePresenter = new GameRootPresenter(this);
                gamePresenter.start();
                break;
            case 1:
                String roomIntent = extras.getString("roomIntent");
                if (roomIntent.equals("0")) {
                    gamePresenter = new InviteRoomPresenter(this);
                    gamePresenter.start();
                } else {
                    gamePresenter = new RoomSearchPresenter(this);
                    gamePresenter.start();
                }
                break;
            case 2:
                roomIntent = extras.getString("roomIntent");
                if (roomIntent.equals("0")) {
                    gamePresenter = new PublicRoomPresenter(this);
                    gamePresenter.start();
                } else {
                    gamePresenter = new ProtectedRoomPresenter(this);
                    gamePresenter.start();
                }
                break;
            //快速闯关
            case 3:
                gamePresenter = new CustomsPassPresenter2(this);
                gamePresenter.start();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) { //在onResume之前调用
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        // The check runs only when the new intent carries extras and the presenter reports running
        // game extras; otherwise nothing happens here.
        if (bundle != null && getPresenter().getGameExtras() != null) { //游戏启动中
            Bundle runningExtras = getPresenter().getGameExtras();
            // A missing password falls back to "" and a missing gameIndex to 0 on both sides, so
            // two launches without them count as equal. A conflict only shows a toast; the running
            // game and its original intent are kept.
            if (!bundle.getString("password", "").equals(runningExtras.getString("password", "")) ||
                    bundle.getInt("gameIndex", 0) != runningExtras.getInt("gameIndex", 0) ||
                    bundle.getInt("gameMode") != runningExtras.getInt("gameMode")) { //密码不同,游戏类型不同,模式不同

                MyToast.getInstance().Long(R.string.toast_playing_conflict).show();
            }
        }
    }

    @Override
    public CustomsPassStyle getCustomsPassStyle() {
        return getPresenter().getCustomsPassStyle();
    }

    @Override
    public PartyRoomProvider getPartyRoomProvider() {
        // Only presenters implementing PartyRoomProvider yield a provider, taken from
        // BaseRoomPresenter.asCallback(); every other presenter gets null.
        return getPresenter() instanceof PartyRoomProvider
                ? ((BaseRoomPresenter) getPresenter()).asCallback()
                : null;
    }

    @Override
    public void loadRootGameView(BaseToolBarFragment fragment) {
        fragmentLoaded = true;
        // The root always starts with an empty arguments bundle.
        fragment.setArguments(new Bundle());
        loadRootFragment(R.id.fragment_content, fragment);
        setFragmentAnimator(new DefaultHorizontalAnimator());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells GameManager on every resume, including the first.
        GameManager.getInstance().onGameViewResume();
    }

    @Override
    public void loadGameView(BaseToolBarFragment fragment) {
        // The first fragment becomes the root. Each later one is started with startWithPop,
        // replacing the current top instead of stacking on it.
        if (!fragmentLoaded) loadRootGameView(fragment);
        else {
            Log.i("loadGameView", "切换新的fragment");
            startWithPop(fragment);
        }
    }

    @Override
    public void performDefaultBack() {
        // Runs the base back handling that onBackPressedSupport below bypasses.
        super.onBackPressedSupport();
    }

    @Override
    public void onBackPressedSupport() {
        // Back is left to the presenter, which decides how the game closes.
        getPresenter().closeGame();
    }

    /**
     * Leaves the game for the screen that started it.
     */
    public void goHome() {
        finish();
    }

    /**
     * Back from a level's result (or its failed submission) to the level map, which then
     * refreshes its stars.
     */
    public void finishCustomsPass() {
        getSupportFragmentManager().popBackStack();
    }

    public void onSubmitFailed() {
        // A failed submission takes the same route back as a finished level.
        finishCustomsPass();
    }

    public FragmentLoadListener fragmentLoaded() {
        // Returns a listener whose result is the current CustomsPassStyle's arguments, read when
        // the listener is called rather than now.
        return () -> getCustomsPassStyle().getArguments();
    }

}
