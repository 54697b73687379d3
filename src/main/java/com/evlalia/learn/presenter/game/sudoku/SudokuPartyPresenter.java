/*
 * Runs the timed party version of Sudoku, driven by party messages. Each INDEX_GAME_TIME message
 * sets the remaining time. A value equal to the full game time opens the game view, lower values
 * update the countdown, and zero triggers submission. Record broadcasts update the players'
 * scores, and addRightNumber reports this player's remaining time as their score. SudokuPresenter
 * reads both times back through SudokuGameTime.
 */
package com.evlalia.learn.presenter.game.sudoku;

import android.util.Log;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.party.PartyFlag;
import com.evlalia.learn.model.party.po.PlayerInfo;
import com.evlalia.learn.model.party.po.PlayerRealTimeGrade;
import com.evlalia.learn.presenter.game.GameModelPresenter;
import com.evlalia.learn.presenter.game.GamePartyPresenter;

/**
 * 数独包班操作类
 *
 */

public class SudokuPartyPresenter extends GamePartyPresenter implements SudokuGameTime {
  protected static final int UNFINISHED = 0;
  protected static final int WRONG_ANSWER = 1;
  protected static final int CORRECT = 2;

  protected SudokuSinglePresenter.GameModelSudokuInteractionListener sudokuInteractionListener;

  private int time;

  public SudokuPartyPresenter(GameModelPresenter.GameModelInteractionListener listener,
      SudokuSinglePresenter.GameModelSudokuInteractionListener sudokuInteractionListener) {
    super(listener);
    this.sudokuInteractionListener = sudokuInteractionListener;
  }

  public SudokuPartyPresenter(GameModelPresenter.GameModelInteractionListener listener,
      SudokuSinglePresenter.GameModelSudokuInteractionListener sudokuInteractionListener, int gameTime) {
    super(listener, gameTime);
    this.sudokuInteractionListener = sudokuInteractionListener;
  }

  @Override
  public void addRightNumber() {
    // The score sent is the remaining time, not a count of answers, so finishing earlier gives a
    // higher number. It is stored on the local player's entry and also broadcast.
    rightNumber = time;
    listener.getGameData().getPlayerInfoFromList(Learn.getUserId()).setAnswerNumber(String.valueOf(rightNumber));
    listener.getGameData().sendMsg(PartyFlag.playerRecordUp(rightNumber));
  }

  @Override
  public void onReceiveMsg(boolean isSucceed, int partyFlag, Object msg) {
    if (isSucceed) {
      switch (partyFlag) {
        case PartyFlag.INDEX_GAME_TIME:
//          取到游戏结束时间
          time = ((int) msg) - 1;
          if (time == gameTime) {
            listener.getView().countDown(getGameTimeOfStr());
            listener.showGameView();//显示游戏页面

            LoadingDialogUtil.stopLoadingDialog();//去掉等待弹窗
          } else if (time == 0) {
            // Marks in the shared bundle that this submission came from the clock reaching zero,
            // just before answers are submitted.
            listener.getGameData().getBundle().putInt("Clearing",1);
            listener.answerComplete(); //提交答案
          } else if (time < gameTime) {
            // Formats the remaining seconds as mm:ss with zero padding: 125 gives m=2 and s=5,
            // shown as "02:05".
            int m = time / 60;
            int s = time % 60;
            listener.getView().countDown(
                ((m < 10) ? "0" + m : m) +
                    ":" + ((s < 10) ? "0" + s : s)
            );
          }
          break;
        case PartyFlag.INDEX_PLAYER_RECORD_BROADCAST:

          PlayerRealTimeGrade playerRealTimeGrade = (PlayerRealTimeGrade) msg;
          PlayerInfo playerInfoTemp = listener.getGameData().getPlayerInfoFromList(playerRealTimeGrade.getAccount());
          // Broadcasts for accounts that are not in the local player list are ignored.
          if (playerInfoTemp != null) {
            playerInfoTemp.setAnswerNumber(playerRealTimeGrade.getNum());
          }

          if (playerRealTimeGrade.getAccount().equals(Learn.getUserId())) {
          }
          break;
      }
    } else {
      Log.i("isSucceed", "webSocket出错");
    }
  }

  @Override
  public int getGameOverTime() {
    return time;
  }

  @Override
  public int getGameSumTime() {
    return gameTime;
  }
}
