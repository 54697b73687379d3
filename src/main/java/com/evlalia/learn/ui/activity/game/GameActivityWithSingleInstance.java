/*
 * Game host screen that picks a presenter from the "gameMode" and "roomIntent" extras in
 * initViewLater. It loads the first game fragment as root and replaces later ones, and it hands
 * back presses to the presenter's closeGame. Only modes 0, 1 and 2 have a presenter here; any
 * other mode, 3 included, starts none.
 */
package com.evlalia.learn.ui.activity.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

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
import unnamed.CustomsPassStyle;
import unnamed.FragmentLoadListener;
import unnamed.BaseRoomPresenter;
import unnamed.PublicRoomPresenter;
import unnamed.ProtectedRoomPresenter;
import unnamed.RoomSearchPresenter;

/**
 * 游戏页面
 * 此activity中切换fragment 便是真正的游戏了
 * 要先loadFrag 再设置fragAnim
 */
public class GameActivityWithSingleInstance extends LearnBaseActivity<GameContract.GamePresenter> implements GameContract.GameView<GameContract.GamePresenter> {

    private boolean fragmentLoaded;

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
            default:
                break;
        }
    }

    @Override
    public CustomsPassStyle getCustomsPassStyle() {
        return getPresenter().getCustomsPassStyle();
    }

    @Override
    public PartyRoomProvider getPartyRoomProvider() {
        // Returns the room presenter's asCallback() only when the presenter implements
        // PartyRoomProvider; otherwise it returns null.
        return getPresenter() instanceof PartyRoomProvider ? ((BaseRoomPresenter) getPresenter()).asCallback() : null;
    }

    @Override
    public void loadRootGameView(BaseToolBarFragment fragment) {
        fragmentLoaded = true;
        // Each root fragment gets a fresh, empty arguments bundle.
        fragment.setArguments(new Bundle());
        loadRootFragment(R.id.fragment_content, fragment);
        setFragmentAnimator(new DefaultHorizontalAnimator());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notifies GameManager on each resume.
        GameManager.getInstance().onGameViewResume();
    }

    @Override
    public void loadGameView(BaseToolBarFragment fragment) {
        // The first call loads the root; later calls use startWithPop, so the new fragment takes
        // the current one's place.
        if (!fragmentLoaded) loadRootGameView(fragment);
        else {
            Log.i("loadGameView", "切换新的fragment");
            startWithPop(fragment);
        }
    }

    @Override
    public void performDefaultBack() {
        // Runs the base back behavior, which stays reachable even though onBackPressedSupport is
        // overridden.
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        Log.i("MyClose", "系统onDestroy");
        super.onDestroy();
    }

    @Override
    public void onBackPressedSupport() {
        // Back presses are handed to the presenter instead of popping fragments directly.
        getPresenter().closeGame();
    }

    public FragmentLoadListener fragmentLoaded() {
        // The lambda reads getCustomsPassStyle().getArguments() each time it is invoked.
        return () -> getCustomsPassStyle().getArguments();
    }

}
