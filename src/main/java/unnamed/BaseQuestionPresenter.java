/*
 * Holds the shared question flow. start stores the countdown controller and calls initGame, which
 * resets the clock text and calls the abstract submitAnswer with the controller's hint text as the
 * loading message. Answer counting is passed straight to the controller. showLoadFailure and the
 * exit dialog both end the screen with a failed result. destroy dismisses any open dialog and
 * detaches the controller, so start must have set the controller before destroy runs.
 */
package unnamed;

import android.support.annotation.StringRes;

import com.telbetia.code.ui.activity.MvpActivity;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;

/**
 * 题目基础类<p>
 *
 */

public abstract class BaseQuestionPresenter<V extends GameContract.View, M extends GameRecordContract.GameRecordProvider, Q>
        extends BaseStatePresenter<V, M>
        implements GameContract.Presenter<V, M, Q>, ResultCallback<Q> {

    public BaseQuestionPresenter(V view) {
        super(view);
    }

    /**
     * Loaded questions, returned as they are by getData; null until a subclass or the load
     * callback sets them.
     */
    protected Q questions;

    @Override
    public void start(CountdownPresenter2 gameController) {
        // The controller is stored before initGame runs, because initGame and submitAnswer both
        // read it.
        super.onInit();
        this.gameController = gameController;
        initGame();
    }

    /**
     * 初化游戏控制器,开始游戏
     */
    protected void initGame() {
        gameController.showInitialTime();
        getView().setTimeText("00:00");
        // The controller's hint resource doubles as the loading dialog's message.
        submitAnswer(gameController.getHintResId());
    }

    /*---------------加载游戏题目---------------*/

    protected CountdownPresenter2 gameController;

    public abstract void submitAnswer(@StringRes int msg);

    private MyAlertDialog alertDialog;

    /**
     * Records one correct answer on the controller; countWrong records one wrong answer.
     */
    @Override
    public void countCorrect() {
        gameController.countCorrect();
    }

    /**
     * Passes the value to the controller's addCorrect. setScore below passes its value to
     * addWrong.
     */
    public void setProgress(int progress) {
        gameController.addCorrect(progress);
    }

    @Override
    public void countWrong() {
        gameController.countWrong();
    }

    public void setScore(int score) {
        gameController.addWrong(score);
    }

    @Override
    public Q getData() {
        return questions;
    }

    @Override
    public void hideLoading() {
        getView().hideLoading();
    }

    @Override
    public MvpActivity getActivity() {
        return getContext();
    }

    /**
     * Declared here so that the view is a GameContract.View also in subclasses that extend this
     * class raw, as the clock's host requires.
     */
    @Override
    public V getView() {
        return super.getView();
    }

    /**
     * Unchecked cast: the type the caller asks for is not checked here, so a mismatch fails only
     * where the result is used.
     */
    @Override
    public <V extends GameContract.View> V requireView() {
        return (V) getView();
    }

    protected void showLoadFailure() {
        LoadingDialogUtil.stopLoadingDialog();
        MyToast.getInstance().Short(R.string.label_getting_questions_failure).show();
        getView().setResultOk(false);
        getView().exit();
    }

    public void finishGame() {
        gameController.startCountdown();
    }

    /**
     * Cancel only dismisses the dialog. Exit dismisses it and closes the screen with a failed
     * result. The dialog is kept in alertDialog so destroy can dismiss it, and the method always
     * returns true.
     */
    @Override
    public boolean showExitDialog(int msgResId) {
        //提示对话框
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(getActivity());
        builder.setMsg(msgResId);
        builder.setNegativeButton(R.string.action_cancel, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int which, MyAlertDialog dialog) {
                        dialog.dismiss();
                    }
                }
        );
        builder.setPositiveButton(R.string.action_exit, new MyAlertDialog.Builder.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int which, MyAlertDialog dialog) {
                        dialog.dismiss();
                        getView().setResultOk(false);
                        getView().exit();
                    }
                }
        );
        alertDialog = builder.onCreate();
        alertDialog.show();
        return true;
    }

    @Override
    public void destroy() {
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
        // Throws NullPointerException if start was never called. After this, anything that reads
        // gameController also throws.
        gameController.clearHost();
        gameController = null;
        super.destroy();
    }
}
