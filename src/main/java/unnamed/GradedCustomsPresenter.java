/*
 * Adds pass-based grading to the question presenter: each round belongs to the pass id that the
 * level-select presenter stored in the shared activity bundle. initGame clears old results, reads
 * that pass id, shows its name and starts the round. submitAnswer fetches the pass's questions
 * into onSuccess, which stores them and calls finishGame. updateProgress sends the round's counts
 * and times to the model, and starCallback records the stars in the game data, writes the result
 * keys into the bundle and opens the result screen.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.po.GradesOfStar;
import com.evlalia.learn.ui.activity.game.GameActivity;

/**
 * 具备等级考试功能的基础测试Presenter
 */
public abstract class GradedCustomsPresenter<V extends WordsContract.QuizView, M extends WordsContract.QuizModel, Q>
        extends BaseQuestionPresenter<V, M, Q>
        implements WordsContract.CustomsPresenter<V, M, Q> {
    /**
     * Null unless the host is a GameActivity whose game data is a CustomsPassProvider;
     * starCallback needs it set.
     */
    private CustomsPassProvider gameData;
    protected int passId;

    public GradedCustomsPresenter(V view) {
        super(view);
        if(getContext() instanceof GameActivity) {
            CustomsPassStyle base = ((GameActivity) getContext()).getGameData();
            if(base instanceof CustomsPassProvider ) {
                gameData = (CustomsPassProvider) base;
                Log.i("customPassGameData","正确");
            }
        }
    }

    @Override
    protected void initGame() {
        // Clearing first keeps results and pass flags from an earlier round out of this one,
        // including the flags the level list reads in restoreState.
        clearState();
        // 获取passId塞给quiz, 刷新关卡名称
        passId = activityStore.getBundle().getInt("customsPassId");
        getView().setPassName(getPassName(passId));
        // passId and the pass name are in place before the parent's initGame runs.
        super.initGame();
    }

    @Override
    public void submitAnswer(int messageId) {
        LoadingDialogUtil.showLoadingDialog(getContext(), messageId);
        // This presenter is the callback, so the reply lands in onSuccess or onError below.
        getModel().getCustomsPassQuestion(activityStore.getGameId(), passId, GradedCustomsPresenter.this);
    }

    @Override
    public void updateProgress() {
        LoadingDialogUtil.showLoadingDialog(getActivity(), R.string.label_loading_update);
        // Time limit and played time are cast to int, so fractions are dropped.
        getModel().submitCustomsPassResult(gameController.getCorrectCount(), gameController.getTotalCount(),
                (int) gameController.getDuration(), (int) gameController.getRemainingTime(),
                starCallback);
    }

    protected abstract String getPassName(int passId);

    protected void showResult() {
        getView().startFragment(new CompleteFragment());
    }

    // 交卷结果回调
    protected ResultCallback<GradesOfStar> starCallback = new ResultCallback<GradesOfStar>() {
        @Override
        public void onSuccess(GradesOfStar data) {
            // The stars are stored at the list entry that openLevel saved, so the level list shows
            // them on return.
            gameData.setCustomsPassState(activityStore.getBundle().getInt("customsPassItemIndex"), data.getStarNum());
            activityStore.getBundle().putInt("rightNumber", gameController.getCorrectCount());
            activityStore.getBundle().putInt("starNumber", data.getStarNum());
            // starStandard carries the levels array from the reply for the result screen.
            activityStore.getBundle().putDoubleArray("starStandard", data.getLevels());
            LoadingDialogUtil.stopLoadingDialog();
            // The dialog is closed before the result fragment starts.
            showResult();
        }

        @Override
        public void onError(String type, String message) {
            MyToast.getInstance().Short(R.string.label_submission_failed).show();
            LoadingDialogUtil.stopLoadingDialog();
            ((GameActivity) getActivity()).onSubmitFailed();
        }
    };

    @Override
    public void onSuccess(Q data) {
        questions = data;
        // finishGame runs as soon as the questions are stored.
        finishGame();
    }

    @Override
    public void onError(String type, String message) {
        showLoadFailure();
    }

    private void clearState() {
        Bundle state = activityStore.getBundle();
        // rightNumber and starNumber are written by starCallback; the two pass flags are read by
        // the level list's restoreState.
        state.remove("rightNumber");
        state.remove("starNumber");
        state.remove("WHETHER_TO_PASS");
        state.remove("continueCustomsPass");
    }
}
