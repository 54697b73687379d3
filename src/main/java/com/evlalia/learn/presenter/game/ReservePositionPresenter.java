/*
 * Runs the waiting room before a group game. initData registers this presenter as the socket
 * message listener, seeds the player count from the room list, and sets the title, the count and
 * the action button. What the action button sends depends on whether this user is the landlord and
 * on the button's current label. Server broadcasts then refresh the player list and count and flip
 * the label. destroy unregisters the listener.
 */
package com.evlalia.learn.presenter.game;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.NetWorkModel;
import com.evlalia.learn.model.party.PartyFlag;
import com.evlalia.learn.model.party.PartyWebSocket;
import com.evlalia.learn.model.party.po.PlayerInfo;
import com.evlalia.learn.ui.view.ReservePositionView;

import java.util.List;

public class ReservePositionPresenter extends BaseGamePresenter<NetWorkModel, ReservePositionView>
        implements PartyWebSocket.OnReceiveMsgListener {

    /**
     * The initial 1 is replaced by the list size in initData; after that, join and leave
     * broadcasts adjust it by ±1.
     */
    private int prepareNumber = 1;//准备人数
    /**
     * Resolved once in initData and used to highlight the player count.
     */
    private int hasAgreedToInvitedColor;

    public ReservePositionPresenter(BaseActivity context, ReservePositionView reservePositionView) {
        super(context, reservePositionView);
    }

    @Override
    public void initData(){
        super.initData();
        gameData.setOnReceiveMsgListener(this);
        prepareNumber = gameData.getPlayerInfoList().size();
        hasAgreedToInvitedColor = mContext.getResources().getColor(R.color.colorPrimary);
        initRoomIntent();
    }

    private void initRoomIntent() {
        mView.setTitle(mContext.getString(R.string.label_room_number, gameData.getRoomId()));
        // Example: with 3 players the text is "3/8" and the "3" is coloured.
        matcherToVeInvited(prepareNumber + "", prepareNumber + "/8");
        mView.setReservePositionList();
        // The landlord gets the start label and marks itself ready at once; other players get the
        // prepare label.
        if (gameData.isLandlord()) {
            mView.setBtnActionText(R.string.label_state_game);
            gameData.sendMsg(PartyFlag.READY_GAME);
        } else {
            mView.setBtnActionText(R.string.label_prepared);
        }
    }

    private void matcherToVeInvited(String key, String toVeInvitedAll) {
        int indexOf;
        SpannableStringBuilder builder = new SpannableStringBuilder(toVeInvitedAll);
        // indexOf finds the first match, which is the leading count because the text starts with
        // key. For "3/8" the span covers 0..1; for "8/8" only the first 8 is coloured.
        indexOf = toVeInvitedAll.indexOf(key);
        if (indexOf != -1)
            builder.setSpan(new ForegroundColorSpan(hasAgreedToInvitedColor), indexOf, indexOf + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mView.upDateReserveNumber(builder);
    }

    public void actionClick() {
        // The landlord sends the long start variant when the game type is 1, otherwise the normal
        // one. Others toggle by comparing the button text with resource strings; any other text
        // sends nothing. The label itself only changes when the server echoes the state back in
        // onReceiveMsg.
        if (gameData.isLandlord()) {
            gameData.sendMsg(gameData.getGameType() == 1 ?
                    PartyFlag.READY_GO_GAME_LONG : PartyFlag.READY_GO_GAME);
        } else {
            if (mView.getBtnActionText().equals(mContext.getString(R.string.label_preparedness))) {
                gameData.sendMsg(PartyFlag.CANCEL_READY_GAME);
            } else if (mView.getBtnActionText().equals(mContext.getString(R.string.label_prepared))) {
                gameData.sendMsg(PartyFlag.READY_GAME);
            }
        }
    }

    private void roomPlayerChange(int value) {
        // Not clamped to 0..8; the count just follows the broadcasts.
        prepareNumber += value;
        matcherToVeInvited(prepareNumber + "", prepareNumber + "/8");
    }

    /**
     * 获得玩家人员
     */
    public List<PlayerInfo> getPlayerInfo() {
        return gameData.getPlayerInfoList();
    }

    @Override
    public void onReceiveMsg(boolean succeed, int flag, Object data) {
        // Failed messages are only logged and change nothing on screen.
        if (succeed) {
            switch (flag) {
                case PartyFlag.INDEX_PLAYERS_OUT_BROADCAST:
                    mView.setReservePositionList();
                    roomPlayerChange(-1);
                    break;
                case PartyFlag.INDEX_PLAYERS_GET_INTO_BROADCAST:
                    mView.setReservePositionList();
                    roomPlayerChange(1);
                    break;
                case PartyFlag.INDEX_DOWN_READY_GAME:
                    mView.setReservePositionList();
                    // Only a broadcast carrying this user's own ID, for a non-landlord, flips the
                    // label, so the next click sends the opposite request.
                    if (data.toString().equals(Learn.getUserId()) && !gameData.isLandlord())
                        mView.setBtnActionText(R.string.label_preparedness);
                    break;
                case PartyFlag.INDEX_DOWN_CANCEL_READY_GAME:
                    mView.setReservePositionList();
                    if (data.toString().equals(Learn.getUserId()) && !gameData.isLandlord())
                        mView.setBtnActionText(R.string.label_prepared);
                    break;
                case PartyFlag.INDEX_NEW_ROOM_ADMIN:
                    // If this user became the new admin, it marks itself ready, switches to the
                    // start label and shows a toast. Every other player's button is reset to the
                    // prepare label.
                    if (data.toString().equals(Learn.getUserId())) {
                        gameData.sendMsg(PartyFlag.READY_GAME);
                        mView.setBtnActionText(R.string.label_state_game);
                        MyToast.getInstance().Short(R.string.label_landlord_out_room).show();
                    } else {
                        mView.setBtnActionText(R.string.label_prepared);
                    }
                    mView.setReservePositionList();
                    break;
                case PartyFlag.INDEX_PLAYER_NOT_READY:
                    MyToast.getInstance().Short(R.string.label_game_player_not_ready).show();
                    //准备游戏信息人数不足
                    break;
            }
        } else {
            //此处有异常
            Log.i("comeRoNothing", "此处有异常");
        }
    }

    @Override
    public void destroy() {
        // Unregisters before the base teardown so that later broadcasts no longer reach this
        // presenter.
        gameData.removeOnReceiveMsgListener(this);
        super.destroy();
    }

}
