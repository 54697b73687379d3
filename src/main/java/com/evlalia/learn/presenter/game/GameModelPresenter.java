/*
 * Shared base for the rules of a game mode, holding the correct-answer count and the game length
 * in seconds. A mode reaches the screen, the game data and the game flow only through the
 * GameModelInteractionListener given to its constructor. Subclasses supply preparation, scoring
 * and cleanup.
 */
package com.evlalia.learn.presenter.game;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.learn.ui.view.GameData;
import com.evlalia.learn.ui.view.GameTypeView;

public abstract class GameModelPresenter {

    protected int rightNumber;   // 正确数量

    protected int gameTime; // 游戏时长
    protected GameModelInteractionListener listener;

    public GameModelPresenter(GameModelInteractionListener listener) {
        this.listener = listener;
        // Without an explicit length, the game lasts 60 seconds.
        gameTime = 60;
    }

    public GameModelPresenter(GameModelInteractionListener listener, int gameTime) {
        this.listener = listener;
        this.gameTime = gameTime;
    }

    /**
     * 获取 时间，格式为 mm:ss
     */
    public String getGameTimeOfStr() {

        // Splits the seconds into minutes and seconds and pads each value below 10 with a zero: 60
        // gives "01:00" and 125 gives "02:05".
        int m = gameTime / 60;
        int s = gameTime % 60;

        return (m < 10 ? "0" + m : m) + ":" + (s < 10 ? "0" + s : s);
    }

    public int getRightNumber() {
        return rightNumber;
    }

    /**
     * 初始化数据
     */
    public abstract void prepare();

    /***
     * 互动接口
     */
    public interface GameModelInteractionListener {

        BaseActivity getContext();

        GameData getGameData();

        <V extends GameTypeView> V getView();

        void answerComplete();

        void showGameView();
    }

    /**
     * 获取问题的提示信息
     */
    public abstract int getQuestionsMsg();


    public abstract void addRightNumber();

    public abstract void destroy();

    public abstract void getOperationSucceed();

}
