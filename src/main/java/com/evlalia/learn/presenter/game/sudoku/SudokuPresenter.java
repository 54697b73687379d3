/*
 * Holds the Sudoku board logic for both single and party play. It loads a puzzle, counts its blank
 * cells, checks the view's entries against the stored solution, and builds the result data it puts
 * into the game bundle. The board view supplies the answers. The mode presenter in modelPresenter
 * supplies the remaining and total time through SudokuGameTime, and calls back through
 * GameModelSudokuInteractionListener. A correct submission and the end of the countdown both lead
 * to answerComplete, which writes the score and elapsed time before handing off to the parent
 * class; loadFragment then picks the result screen by game mode.
 */
package com.evlalia.learn.presenter.game.sudoku;

import android.support.annotation.StringRes;
import android.util.Log;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.callback.OnSudokuListener;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.game.po.GameCompleteAward;
import com.evlalia.learn.model.game.shudu.SudokuModel;
import com.evlalia.learn.model.game.shudu.po.SudokuData;
import com.evlalia.learn.model.party.po.PlayerInfo;
import com.evlalia.learn.presenter.game.GameTypePresenter;
import com.evlalia.learn.ui.fragment.game.complete.RecordBreakingFragment;
import com.evlalia.learn.ui.fragment.game.complete.SingleAndTopicOffer;
import com.evlalia.learn.ui.fragment.game.complete.sudoku.SudokuMakeGroupFragment;
import com.evlalia.learn.ui.view.SudokuView;
import com.evlalia.learn.ui.view.game.SingleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * @description :数独
 */
public class SudokuPresenter<V extends SingleView> extends GameTypePresenter<SudokuModel, V> implements OnSudokuListener, SudokuSinglePresenter.GameModelSudokuInteractionListener {
    protected static final int UNFINISHED = 0;
    protected static final int WRONG_ANSWER = 1;
    protected static final int CORRECT = 2;

    private SudokuData sudokuData;
    private SudokuView sudokuView; //界面
    /**
     * Set as a side effect of checkAnswer and read by answerComplete, so the result counts as
     * correct only if the last check passed.
     */
    private int checkAnswerRight; //答案状态：0：未完成；1：错；2：对；
    /**
     * Counted from the zero cells in onSucceed. checkAnswer uses it to decide whether every blank
     * has an entry.
     */
    private int nullCount; //数组内空的数量；

    public SudokuPresenter(BaseActivity context, SudokuView sudokuView, V view) {
        super(context, view);
        this.sudokuView = sudokuView;
        mModel = new SudokuModel(context);
    }

    //提交答案
    public void submitAnswer() {
        // Only a correct board records a score and ends the game. An unfinished board shows a
        // toast and a wrong one shows a dismissible dialog; in both cases play continues.
        switch (checkAnswer()) {
            case UNFINISHED:
                MyToast.getInstance().Short(R.string.label_game_unfinished_nut_submit).show();
                break;
            case WRONG_ANSWER:
                showSubmitResultDialog(R.string.action_continue,
                        new MyAlertDialog.Builder.OnDialogButtonClickListener() {
                            @Override
                            public void onDialogButtonClick(int btnCode, MyAlertDialog myAlertDialog) {
                                myAlertDialog.dismiss();
                            }
                        });
                break;
            case CORRECT:
                MyToast.getInstance().Short(R.string.label_sudoku_answer_results_correct).show();
                addRightNumber();
                answerComplete();
                break;
        }
    }

    //验证答案
    @Override
    public int checkAnswer() {
        HashMap<String, Integer> map = sudokuView.getUserAnswer();
        // Fewer entries than blanks means at least one blank has no value, so the board is not
        // graded.
        if (map.size() < nullCount) { //如果输入项小于空数量，代表有没有输入的；
            checkAnswerRight = UNFINISHED;
            return checkAnswerRight;
        }
        Set<String> set = map.keySet();
        int i, j;
        String key;
        for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
            key = it.next();
            // Each key gives the cell as two digit characters, row first and then column, so "34"
            // gives i=3 and j=4. Only the first two characters are read.
            i = Integer.parseInt(key.substring(0, 1));
            j = Integer.parseInt(key.substring(1, 2));
            Log.i("checkAnswer", sudokuData.getAnswer()[i][j] + "   " + String.valueOf(map.get(key)));
            // The first mismatch ends the check as WRONG_ANSWER. Entries are compared with the
            // stored solution grid, not checked against Sudoku rules.
            if (sudokuData.getAnswer()[i][j] != map.get(key)) {
                checkAnswerRight = WRONG_ANSWER;
                return checkAnswerRight;
            }
        }
        checkAnswerRight = CORRECT;
        return checkAnswerRight;
    }

    @Override
    public final void getNetWorkQuestions(@StringRes int toastId) {
        Log.i("onSucceed", "成功");
        LoadingDialogUtil.showLoadingDialog(mContext, toastId);
        mModel.getNetWorkQuestions("sudoku", gameData.getGameLevel(),
                GameFlags.modeIndexToTag(gameData.getGameMode()), this);
    }

    /**
     * 提交结果弹窗
     */
    @Override
    public void showSubmitResultDialog(@StringRes int positiveButtonId, MyAlertDialog.Builder.OnDialogButtonClickListener listener) {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(mContext);
        builder.setTitle(R.string.label_sudoku_answer_results);
        builder.setMsg(R.string.label_sudoku_answer_results_error);
        // The caller supplies both the button label and the click action. This lets the
        // single-mode countdown end the game when the dialog is dismissed, while submitAnswer only
        // closes it.
        builder.setPositiveButton(positiveButtonId, listener);
        MyAlertDialog myAlertDialog = builder.onCreate();
        myAlertDialog.show();
    }

    /**
     * 获取题目数组
     */
    public int[][] getQuestions() {
        return sudokuData.getQuestion();
    }

    /**
     * 获取答案
     */
    public int getStandardAnswer(int x, int y) {
        return sudokuData.getAnswer()[x][y];
    }

    /**
     * 答题完成
     * 计算 时间是 * 1000的
     */
    @Override
    public void answerComplete() {
        // modelPresenter must implement SudokuGameTime, as both Sudoku mode presenters do, or this
        // cast throws ClassCastException. The value is the remaining time, and anything below zero
        // is clamped to zero.
        int rank = ((SudokuGameTime) modelPresenter).getGameOverTime();
        if (rank <= 0) {
            rank = 0;
        }
        String militaryExploits;

        if (checkAnswerRight != CORRECT) { //未答对
            // An unsolved board stores -1 as rightNumber and a localized unfinished label in place
            // of a time.
            gameData.getBundle().putInt("rightNumber", -1);
            militaryExploits = mContext.getString(R.string.label_unfinished);
        } else {
            // A solved board scores the remaining time times 1000 and shows the elapsed time. With
            // a total of 600 and 455 left, rightNumber is 455000 and the elapsed 145 gives m=2,
            // s=25, shown as "02:25".
            gameData.getBundle().putInt("rightNumber", rank * 1000);
            rank = ((SudokuGameTime) modelPresenter).getGameSumTime() - rank;
            int s = rank % 60;
            int m = rank / 60;
            militaryExploits = (m < 10 ? (0 + "" + m) : m + "") + ":" + (s < 10 ? (0 + "" + s) : s + "");
        }
        gameData.getBundle().putString("militaryExploits", militaryExploits);
        super.answerComplete();
    }

    /**
     * 从大到小排序
     */
    @Override
    protected int getRanking() {
        List<PlayerInfo> playerInfoList = new ArrayList<>();
        playerInfoList.addAll(gameData.getPlayerInfoList());
        // Shuffling first and then using the stable sort leaves players with equal scores in
        // random order relative to each other.
        Collections.shuffle(playerInfoList, new Random());
        Collections.sort(playerInfoList, new Comparator<PlayerInfo>() {
            @Override
            public int compare(PlayerInfo o1, PlayerInfo o2) {
                // Scores are stored as strings and parsed on every comparison, so a non-numeric
                // value throws NumberFormatException.
                return (Integer.parseInt(o1.getAnswerNumber()) > Integer.parseInt(o2.getAnswerNumber())) ? 1 :
                        (Integer.parseInt(o1.getAnswerNumber()) == Integer.parseInt(o2.getAnswerNumber())) ?
                                0 : -1;
            }
        });//升序排序
        // Reversing the ascending order puts the highest score, which means the most time left, at
        // index 0.
        Collections.reverse(playerInfoList);//逆序

        int playerNumber = playerInfoList.size();
        // If the current user is not in the list, the ranking defaults to last place; an empty
        // list gives -1.
        int ranking = playerNumber - 1;
        for (int x = 0; x < playerNumber; x++) {
            if (playerInfoList.get(x).getAccount().equals(Learn.getUserId())) {
                ranking = x;
                break;
            }
        }
        // The sorted list and the ranking are stored in the bundle as well as being returned.
        gameData.getBundle().putSerializable("roomRankingPlayer", (Serializable) playerInfoList);
        gameData.getBundle().putInt("ranking", ranking);
        return ranking;
    }

    @Override
    protected void loadFragment(GameCompleteAward data) {
        // Single mode shows the record-breaking screen only when data is non-null and reports a
        // broken record. Party mode shows the group result screen, and any other mode shows
        // nothing.
        switch (gameData.getGameMode()) {
            case GameFlags.SINGLE_MODE_INT://单人
                if (data != null && data.isBreakRecord()) {//是否破纪录
                    mView.showCompleteFragment(new RecordBreakingFragment());
                } else {
                    mView.showCompleteFragment(new SingleAndTopicOffer());
                }
                break;
            case GameFlags.CREWS_MODE_INT://包班
                mView.showCompleteFragment(new SudokuMakeGroupFragment());
                break;
        }
    }

    @Override
    public void onSucceed(SudokuData data) {
        if (data != null) {
            sudokuData = data;
            // Counts the blanks as zero-valued cells across all rows, so a grid with 45 zeros
            // gives a nullCount of 45.
            for (int[] row : sudokuData.getQuestion()) {
                for (int cell : row) {
                    Log.i("SudokuData", cell + "******");
                    if (cell == 0) {
                        nullCount++;
                    }
                }
            }
            getOperationSucceed();
        } else {
            // A null puzzle is handled as a load failure, the same as onError.
            getQuestionsFailure();
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        Log.i(TAG, errorMessage);
        getQuestionsFailure();
    }
}
