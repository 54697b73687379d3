/*
 * Runs the party game mode, where the answer count and the clock come from the server over the
 * party WebSocket. prepare registers this presenter for messages on the shared GameData and
 * destroy removes it, so the two calls must be paired. Incoming broadcasts update the room player
 * list, each player's answer count and the countdown. The final tick ends the round through the
 * listener.
 */
package com.evlalia.learn.presenter.game;

import android.util.Log;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.R;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.party.PartyFlag;
import com.evlalia.learn.model.party.PartyWebSocket;
import com.evlalia.learn.model.party.po.PlayerInfo;
import com.evlalia.learn.model.party.po.PlayerRealTimeGrade;
import com.evlalia.learn.ui.view.game.PartyView;

public class GamePartyPresenter extends GameModelPresenter implements PartyWebSocket.OnReceiveMsgListener {

    public GamePartyPresenter(GameModelInteractionListener listener) {
        super(listener);
    }

    public GamePartyPresenter(GameModelInteractionListener listener, int gameTime) {
        super(listener, gameTime);
    }

    @Override
    public void getOperationSucceed() {

    }


    @Override
    public void prepare() {

        // Without this registration, onReceiveMsg gets no broadcasts and neither the count nor the
        // clock moves.
        listener.getGameData().setOnReceiveMsgListener(this);

    }

    @Override
    public int getQuestionsMsg() {
        return R.string.label_game_is_about_begin;
    }


    @Override
    public void addRightNumber() {
        // The local count is not raised here. Only the next total is sent, and rightNumber changes
        // when the server's record broadcast for this user comes back.
        listener.getGameData().sendMsg(PartyFlag.playerRecordUp(rightNumber + 1));
    }

    @Override
    public void onReceiveMsg(boolean isSucceed, int action, Object msg) {
        if (isSucceed) {

            switch (action) {
                case PartyFlag.INDEX_PLAYERS_OUT_BROADCAST: // 房间玩家变化

                    ((PartyView)listener.getView()).upDataRoomPlayer();

                    break;

                case PartyFlag.INDEX_PLAYER_RECORD_BROADCAST: // 玩家实时成绩

                    PlayerRealTimeGrade playerRealTimeGrade = (PlayerRealTimeGrade) msg;

                    // A broadcast whose account is not in the local player list skips the list
                    // refresh, but it can still set this user's own count below.
                    PlayerInfo playerInfoTemp = listener.getGameData().getPlayerInfoFromList(playerRealTimeGrade.getAccount());

                    if (playerInfoTemp != null) {
                        playerInfoTemp.setAnswerNumber(playerRealTimeGrade.getNum());
                        ((PartyView)listener.getView()).upDataRoomPlayer();
                    }

                    // Takes the server's getNum value for this account as the local count.
                    if (playerRealTimeGrade.getAccount().equals(Learn.getUserId())) {
                        rightNumber = Integer.parseInt(playerRealTimeGrade.getNum());
                        listener.getView().setRightNumber(listener.getContext().getString(R.string.label_fulfillment_of_schedule, "" + rightNumber));
                    }

                    break;
                case PartyFlag.INDEX_GAME_TIME: // 倒计时

                    // The received value is lowered by 3 before the checks: 63 gives 60 and opens
                    // the game view, 45 shows "00:42", 8 shows "00:05", and 3 gives 0 and ends
                    // answering. Values above 63 or below 3 change nothing.
                    int time = (int) msg - 3; // 时间
                    if (time == 60) {
                        // At the start, the display uses gameTime through getGameTimeOfStr rather
                        // than the received value, e.g. "01:00" for the default length.
                        listener.getView().countDown(getGameTimeOfStr());

                        listener.showGameView();

                        LoadingDialogUtil.stopLoadingDialog();

                        ((PartyView)listener.getView()).showPlayerListView();


                    }  else if (time < 60 && time > 9) {
                        listener.getView().countDown("00:" + time);
                    } else if (time > 0 && time < 10) {
                        listener.getView().countDown("00:0" + time);
                    } else if (time == 0) {
                        // When the count reaches 0, the listener takes over to finish the round.
                        listener.answerComplete();
                    }

                    break;

            }


        } else
            Log.i("isSucceed", "webSocket出错");
    }

    @Override
    public void destroy() {

        // Stops this presenter from receiving broadcasts after the game screen is torn down.
        listener.getGameData().removeOnReceiveMsgListener(this);

    }
}
