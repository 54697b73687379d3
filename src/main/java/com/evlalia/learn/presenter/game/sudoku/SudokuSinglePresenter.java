/*
 * Runs the timing for single-player Sudoku. Once the questions load, it shows the board, removes
 * the loading dialog and starts a countdown of gameTime. When the countdown finishes, the board is
 * graded through GameModelSudokuInteractionListener, which SudokuPresenter implements, and the
 * game is completed through the shared listener. It also reports the remaining and total time back
 * to SudokuPresenter through SudokuGameTime.
 */
package com.evlalia.learn.presenter.game.sudoku;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.model.CountDownModel;
import com.evlalia.learn.presenter.game.GameModelPresenter;
import com.evlalia.learn.presenter.game.GameSinglePresenter;

/**
 * 数独个人操作类
 *
 */

public class SudokuSinglePresenter extends GameSinglePresenter implements SudokuGameTime {
  /**
   * These codes must match the values returned by the interaction listener's checkAnswer, which
   * are the same 0, 1 and 2 defined in SudokuPresenter.
   */
  protected static final int UNFINISHED = 0;
  protected static final int WRONG_ANSWER = 1;
  protected static final int CORRECT = 2;
  protected GameModelSudokuInteractionListener sudokuInteractionListener;

  public SudokuSinglePresenter(GameModelPresenter.GameModelInteractionListener listener,
                               GameModelSudokuInteractionListener sudokuInteractionListener) {
    super(listener);
    this.sudokuInteractionListener = sudokuInteractionListener;
  }

  public SudokuSinglePresenter(GameModelPresenter.GameModelInteractionListener listener,
                               GameModelSudokuInteractionListener sudokuInteractionListener, int gameTime) {
    super(listener, gameTime);
    this.sudokuInteractionListener = sudokuInteractionListener;
  }

  @Override
  public void getOperationSucceed() {
    listener.showGameView();//显示游戏页面

    LoadingDialogUtil.stopLoadingDialog();//去掉等待弹窗

    countDownModel.startDownCancel(listener.getContext(), new CountDownModel.OnCountDownListener() {
      @Override
      public int getTime() {
        return gameTime;
      }

      @Override
      public void onCountDown(String time, int taskTime) {
        // Countdown ticks are dropped while no view is attached.
        if (listener.getView() != null) {
          listener.getView().countDown(time);
        }
      }

      @Override
      public void onComplete() {
        // Each of the three outcomes ends in answerComplete. A wrong board waits for the dialog
        // button first, and a correct one shows a toast first.
        switch (sudokuInteractionListener.checkAnswer()) {
          case UNFINISHED:
            listener.answerComplete();
            break;
          case WRONG_ANSWER:
            sudokuInteractionListener.showSubmitResultDialog(R.string.label_i_do,
                new MyAlertDialog.Builder.OnDialogButtonClickListener() {
                  @Override
                  public void onDialogButtonClick(int btnCode, MyAlertDialog myAlertDialog) {
                    myAlertDialog.dismiss();
                    listener.answerComplete();
                  }
                });
            break;
          case CORRECT:
            MyToast.getInstance().Short(R.string.label_sudoku_answer_results_correct).show();
            listener.answerComplete();
            break;
        }
      }
    });
  }

  @Override
  public int getGameOverTime() {
    // Returns the value countDownModel currently holds, which SudokuPresenter.answerComplete reads
    // as the remaining time.
    return countDownModel.getTime();
  }

  @Override
  public int getGameSumTime() {
    return gameTime;
  }

  /**
   * Lets the mode presenter grade the board and show the wrong-answer dialog without holding the
   * board view itself.
   */
  public interface GameModelSudokuInteractionListener {
    //     答案验证
    int checkAnswer();

    //     显示错误弹窗
    void showSubmitResultDialog(int positiveButtonId, MyAlertDialog.Builder.OnDialogButtonClickListener listener);
  }
}
