/*
 * Runs one game round from setup to the results screen. initData stores the GameModelPresenter,
 * shows the countdown and asks the subclass to fetch questions; subclasses then report progress
 * through addRightNumber and getOperationSucceed. When answering ends, answerComplete submits the
 * score to the model, and the shared award listener picks a completion fragment from the game mode
 * and the returned award. The gameData bundle carries the right-answer count, room intent, ranked
 * player list, ranking and bonus experience between these steps. initData must run before any
 * other call, because every later step goes through modelPresenter.
 */
package com.evlalia.learn.presenter.game;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.util.Log;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.callback.OnGameCompleteAwardListener;
import com.evlalia.learn.model.game.GameCompleteModel;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.game.po.GameCompleteAward;
import com.evlalia.learn.model.party.po.PlayerInfo;
import com.evlalia.learn.ui.fragment.game.complete.MakeGroupFragment;
import com.evlalia.learn.ui.fragment.game.complete.RecordBreakingFragment;
import com.evlalia.learn.ui.fragment.game.complete.SingleAndTopicOffer;
import com.evlalia.learn.ui.view.GameTypeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * <p>游戏模式 & UI差异显示的总接口</p>
 */

public abstract class GameTypePresenter<T extends GameCompleteModel, V extends GameTypeView> extends BaseGamePresenter<T, V>
        implements GameModelPresenter.GameModelInteractionListener {

    /**
     * Null until initData assigns it, so prepare and every delegating method depend on initData
     * having run first.
     */
    protected GameModelPresenter modelPresenter;

    public GameTypePresenter(BaseActivity context, V v) {
        super(context, v);
    }

    /**
     * Base initialisation runs before modelPresenter is assigned, and prepare runs last because it
     * uses modelPresenter straight away.
     */
    public void initData(GameModelPresenter modelPresenter) {
        super.initData();
        this.modelPresenter = modelPresenter;
        prepare();
    }

    /**
     * Subclasses can override this to create their own state and then call super, as
     * ColorPresenter does. Here the countdown text is shown first, then the model is prepared,
     * then the question request goes out.
     */
    protected void prepare() {
        mView.countDown(modelPresenter.getGameTimeOfStr());
        modelPresenter.prepare();
        getNetWorkQuestions(modelPresenter.getQuestionsMsg());
    }

    public abstract void getNetWorkQuestions(@StringRes int stringId);

    public void addRightNumber() {
        modelPresenter.addRightNumber();
    }

    /**
     * 显示游戏
     */
    @Override
    public void showGameView() {
        mView.refresh();
    }

    @Override
    public BaseActivity getContext() {
        return mContext;
    }

    /**
     * The method's own V shadows the class's V, so this cast is unchecked; a wrong target type
     * only fails with ClassCastException where the caller assigns the result.
     */
    @Override
    public <V extends GameTypeView> V getView() {
        return (V) mView;
    }

    /**
     * 答题完成/服务器计分完成跳转
     */
    @Override
    public void answerComplete() {
        // Shows a loading dialog, then submits by mode. Single mode sends only the right-answer
        // count; crews mode also sends the computed ranking and the room intent. Any other mode
        // submits nothing.
        Log.i(TAG, "跳转");
        LoadingDialogUtil.showLoadingDialog(mContext, R.string.label_clearing);
        Bundle bundle = gameData.getBundle();
        switch (gameData.getGameMode()) {
            case GameFlags.SINGLE_MODE_INT:
                // Bundle.getInt returns 0 when "rightNumber" is absent, so a missing count is
                // submitted as "0".
                mModel.submitGameCompleteData(gameData.getGameMode(), String.valueOf(bundle.getInt("rightNumber")),
                        onGameCompleteAwardListener);
                break;
            case GameFlags.CREWS_MODE_INT:
                mModel.submitGameCompleteData(gameData.getGameMode(), String.valueOf(bundle.getInt("rightNumber")), getRanking(),
                        bundle.getString("roomIntent"), onGameCompleteAwardListener);
                break;
        }
    }

    /**
     * 实现排名
     */
    protected int getRanking() {
        // Works on a copy so that shuffling and sorting leave gameData's own player list in its
        // original order.
        List<PlayerInfo> playerInfoList = new ArrayList<>();
        playerInfoList.addAll(gameData.getPlayerInfoList());
        // Shuffling before the stable Collections.sort randomises the order of tied players.
        // Example: A=5, B=3, C=5 ends as A,C,B or C,A,B.
        Collections.shuffle(playerInfoList, new Random());
        Collections.sort(playerInfoList, new Comparator<PlayerInfo>() {
            @Override
            public int compare(PlayerInfo obj1, PlayerInfo obj2) {
                // Orders by parsed answer count, ascending; a non-numeric count makes parseInt
                // throw NumberFormatException.
                return Integer.parseInt(obj1.getAnswerNumber()) > Integer.parseInt(obj2.getAnswerNumber()) ? 1
                        : (Integer.parseInt(obj1.getAnswerNumber()) == Integer.parseInt(obj2.getAnswerNumber()) ? 0 : -1);
            }
        });
        // Reversing turns the order descending, so index 0 holds the highest count and the ranking
        // is zero-based.
        Collections.reverse(playerInfoList);
        // 找到自己 回来获取其是第几个排名
        int ranking = playerInfoList.size() - 1;
        for (int i = 0; i < playerInfoList.size(); i++) {
            if (playerInfoList.get(i).getAccount().equals(Learn.getUserId())) {
                ranking = i;
                break;
            }
        }
        // The ranked list and ranking are also stored in the bundle for later screens, besides
        // being returned for submission.
        gameData.getBundle().putSerializable("roomRankingPlayer", (Serializable) playerInfoList);
        gameData.getBundle().putInt("ranking", ranking);
        return ranking;
    }

    /**
     * 加载显示的Fragment 根据条件确定Fragment
     */
    protected void loadFragment(GameCompleteAward data) {
        // In single mode, RecordBreakingFragment is shown only for a non-null award that broke the
        // record; the error path passes null, so it gets SingleAndTopicOffer. Crews mode always
        // shows MakeGroupFragment.
        switch (gameData.getGameMode()) {
            case GameFlags.SINGLE_MODE_INT: // 单机模式
                if (data != null && data.isBreakRecord())
                    mView.showCompleteFragment(new RecordBreakingFragment());
                else
                    mView.showCompleteFragment(new SingleAndTopicOffer());
                break;
            case GameFlags.CREWS_MODE_INT: // 团体模式
                mView.showCompleteFragment(new MakeGroupFragment());
                break;
        }
    }

    /**
     * Closes the loading dialog, shows a toast and leaves the screen through a back press.
     */
    protected void getQuestionsFailure() {
        LoadingDialogUtil.stopLoadingDialog();
        MyToast.getInstance().Short(R.string.label_getting_questions_failure).show();
        mContext.onBackPressed();
    }

    /**
     * Shared by both submit calls. Either outcome stops the dialog and shows a completion
     * fragment, so the player reaches the results screen even when submission fails.
     */
    private OnGameCompleteAwardListener onGameCompleteAwardListener = new OnGameCompleteAwardListener() {
        @Override
        public void onSucceed(GameCompleteAward data) {
            LoadingDialogUtil.stopLoadingDialog();
            // Bonus experience goes into the bundle before the fragment is shown.
            getGameData().getBundle().putSerializable("bonusExperience", (Serializable) mModel.getBonusExperienceList());
            Log.i(TAG, data.toString());
            loadFragment(data);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            LoadingDialogUtil.stopLoadingDialog();
            loadFragment(null);
            Log.i(TAG, errorCode + "   " + errorMessage);
        }
    };

    public void getOperationSucceed() {
        modelPresenter.getOperationSucceed();
    }

    @Override
    public void destroy() {
        // The model presenter is torn down before the base presenter's own destroy.
        modelPresenter.destroy();
        super.destroy();
    }

}
