/*
 * Adds game loading and settlement to the question presenter. submitAnswer opens a loading dialog
 * and asks the model for questions, passing this presenter as the listener, with the room number
 * added when the data store has one. submitResult uploads the controller's counts and times, with
 * arguments that depend on the game type. The settlement callback then stores the bonus experience
 * in the activity extras, and showAward picks a completion fragment. A failed question load
 * reaches onError, and showLoadFailure closes the screen.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.po.GameCompleteAward;

import java.io.Serializable;

/**
 * 游戏基类<p>
 *
 */

public abstract class BaseGamePresenter<V extends GameContract.View, M extends LevelApi.LevelListener, Q>
        extends BaseQuestionPresenter<V, M, Q>
        implements GameContract.Presenter<V, M, Q> {

    public BaseGamePresenter(V view) {
        super(view);
    }

    @Override
    public final void submitAnswer(@StringRes int msg) {
        Log.i("onSucceed", "成功");
        LoadingDialogUtil.showLoadingDialog(getActivity(), msg);
        // A null data store or an empty room number means a game without a room, so the load
        // without a room number is used; otherwise the room number is passed as a fifth argument.
        if (dataStore == null || TextUtils.isEmpty(dataStore.getRoomNumber()))
            getModel().loadQuestions(activityStore.getGameId(), activityStore.getLevel(),
                    activityStore.getGameType(), this);
        else
            getModel().loadQuestions(activityStore.getGameId(), activityStore.getLevel(),
                    activityStore.getGameType(), dataStore.getRoomNumber(), this);
    }

    /**
     * 结算回调
     */
    private GameCompleteAwardCallback gameCompleteListener = new GameCompleteAwardCallback() {
        // Stops the dialog opened by submitResult. It stores the model's bonus experience in the
        // activity extras under bonusExperience as a Serializable, then shows the award screen.
        @Override
        public void onSuccess(final GameCompleteAward newGameRecord) {
            LoadingDialogUtil.stopLoadingDialog();
            getActivityStore().getExtras().putSerializable("bonusExperience",
                    (Serializable) ((LevelApi.LevelListener) getModel()).getBonusExperience());
            Log.i(TAG, newGameRecord.toString());
            showAward(newGameRecord);
        }

        // A failed settlement still shows a completion screen. With a null award, showAward picks
        // the plain single-game fragment for type 0 and the ranking fragment for types 1 and 2.
        @Override
        public void onError(String errorCode, String msg) {
            LoadingDialogUtil.stopLoadingDialog();
            showAward(null);
            Log.i(TAG, errorCode + "   " + msg);
        }
    };

    @Override
    public void submitResult() {
        Log.i(TAG, "跳转");
        LoadingDialogUtil.showLoadingDialog(getActivity(), R.string.label_clearing);
        Bundle bundle = activityStore.getExtras();
        // Type 0 sends only the rightNumber extra and the controller's counts and times. Types 1
        // and 2 also send the ranked players and the roomIntent extra, so the controller must be a
        // RoomGamePresenter or the cast throws. A missing rightNumber reads as 0 through
        // Bundle.getInt, and the times are narrowed to int. Any other type makes no upload, so no
        // callback follows.
        switch (activityStore.getGameType()) {
            case 0:
                getModel().uploadResult(activityStore.getGameType(),
                        String.valueOf(bundle.getInt("rightNumber")),
                        gameController.getCorrectCount(), gameController.getWrongCount(),
                        (int) gameController.getUsedTime(),
                        (int) gameController.getTotalTime(),
                        gameCompleteListener);
                break;
            case 1:
                getModel().uploadResult(activityStore.getGameType(),
                        String.valueOf(bundle.getInt("rightNumber")),
                        ((RoomGamePresenter) gameController).rankPlayers(),
                        bundle.getString("roomIntent"),
                        gameController.getCorrectCount(), gameController.getWrongCount(),
                        (int) gameController.getUsedTime(), (int) gameController.getTotalTime(), gameCompleteListener);
                break;
            case 2:
                getModel().uploadResult(activityStore.getGameType(),
                        String.valueOf(bundle.getInt("rightNumber")),
                        ((RoomGamePresenter) gameController).rankPlayers(),
                        bundle.getString("roomIntent"),
                        gameController.getCorrectCount(), gameController.getWrongCount(),
                        (int) gameController.getUsedTime(), (int) gameController.getTotalTime(), gameCompleteListener);
                break;
        }
    }

    /**
     * 显示游戏结算界面
     *
     */
    protected void showAward(GameCompleteAward award) {
        // Only type 0 looks at the award. A record-breaking result gets RecordBreakingFragment,
        // and anything else, including null, gets SingleGameCompleteFragment.
        switch (activityStore.getGameType()) {
            case 0:
                if (award != null && award.isBreakRecord())
                    getView().showCompleteFragment(new RecordBreakingFragment());
                else
                    getView().showCompleteFragment(new SingleGameCompleteFragment());
                break;
            case 1:
                getView().showCompleteFragment(new RankingFragment());
                break;
            case 2:
                getView().showCompleteFragment(new RankingFragment());
                break;
        }
    }

    /**
     * Error callback of the question load started in submitAnswer.
     */
    @Override
    public void onError(final String errorCode, final String msg) {
        Log.i(TAG, msg);
        showLoadFailure();
    }
}
