/*
 * Drives the waiting room before a party game. onInit registers for socket messages on the data
 * store, takes the player count from the store's player list, and draws the room. onResult then
 * updates the count, the player list and the button text as players join, leave or change their
 * ready state. toggleReady sends a start, ready or cancel command, chosen by owner status and the
 * current button text. destroy unregisters the message listener.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.R;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.util.List;

public class RoomPresenter extends BaseStatePresenter<ReserveContract.ReserveView, MvpContract.BaseModel>
        implements ReserveContract.ReservePresenter, SocketCallback {
    /**
     * 房间内人数，初化时默认为1
     */
    private int playerCount = 1;
    /**
     * Highlight colour for the player count, read from resources in onInit.
     */
    private int primaryColor;
    /**
     * Set in refreshRoom; addPlayers appends it, so refreshRoom must run before any join or leave
     * message.
     */
    private String playerLimitSuffix;

    public RoomPresenter(ReserveContract.ReserveView view) {
        super(view);
    }

    @Override
    public void onInit() {
        super.onInit();
        dataStore.setOnReceiveMsgListener(this);
        // Replaces the default of 1 with the size of the store's player list, so an empty list
        // gives 0.
        playerCount = dataStore.getPlayers().size();
        primaryColor = getContext().getResources().getColor(R.color.colorPrimary);
        refreshRoom();
    }

    @Override
    public void submitResult() {

    }

    /**
     * 设置房间号、房间人数显示，根据用户准备状态显示相应界面，如果此时游戏开始，以准备
     */
    private void refreshRoom() {
        getView().setRoomNumber(getContext().getString(com.evlalia.learn.R.string.label_room_number, dataStore.getRoomNumber()));
        // Game type 1 shows a limit of 8 players and any other type 50. For example, 3 players in
        // type 1 read 3/8.
        playerLimitSuffix = activityStore.getGameType() == 1 ? "/8" : "/50";
        highlightText(String.valueOf(playerCount), playerCount + playerLimitSuffix);
        getView().refreshPlayers();
        // The owner's button starts the game, and the owner sends a ready command at once. Other
        // players start with the prepared label.
        if (dataStore.isRoomOwner()) {
            Log.i("initRoomIntent", "准备");
            getView().setButtonText(com.evlalia.learn.R.string.label_state_game);
            dataStore.sendCommand(SocketCommands.readyJson);
        } else {
            getView().setButtonText(com.evlalia.learn.R.string.label_prepared);
        }
    }

    /**
     * 高亮显示房间人数
     *
     * @param substring 高亮显示字符
     * @param goalPart  目标字符串
     */
    private void highlightText(String substring, String goalPart) {
        SpannableStringBuilder numberSpan = new SpannableStringBuilder(goalPart);
        // The count is found by its first occurrence, which is the start of the text because the
        // text begins with the count. For example, 12/50 colours characters 0 and 1.
        int ind = goalPart.indexOf(substring);
        if (ind != -1) {
            numberSpan.setSpan(new ForegroundColorSpan(primaryColor), ind, ind + substring.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        getView().setPlayerCountText(numberSpan);
    }

    /**
     * 通知服务器当前准备状态改变
     */
    @Override
    public void toggleReady() {
        // The owner sends readyGoOn when the game id is 3 and readyGoOff otherwise. A non-owner's
        // command depends on the button text: cancel sends cancelReady, prepared sends ready, and
        // any other text sends nothing.
        if (dataStore.isRoomOwner()) {
            dataStore.sendCommand(activityStore.getGameId() == 3 ?
                    SocketCommands.readyGoOnJson : SocketCommands.readyGoOffJson);
        } else if (getView().getButtonText().equals(getContext().getString(com.evlalia.learn.R.string.label_cancel_to))) {//按钮文字为取消
            dataStore.sendCommand(SocketCommands.cancelReadyJson);
        } else if (getView().getButtonText().equals(getContext().getString(com.evlalia.learn.R.string.label_prepared))) {//按钮文字为准备
            dataStore.sendCommand(SocketCommands.readyJson);
        }
    }

    /**
     * 更新房间人数
     *
     * @param n 人数
     */
    private void addPlayers(int n) {
        playerCount += n;
        highlightText(String.valueOf(playerCount), playerCount + playerLimitSuffix);
    }

    @Override
    public List<PlayerInfo> getPlayers() {
        return dataStore.getPlayers();
    }

    /**
     * 接收服务器发送的命令
     *
     * @param isSucceed 是否成功
     * @param cmd       命令   {@link SocketCommands}
     * @param data      数据
     */
    @Override
    public void onResult(boolean isSucceed, int cmd, Object data) {
        if (isSucceed) {
            switch (cmd) {
                // Join and leave messages change the count by one instead of recounting the
                // store's player list.
                case 3://进入房间
                    getView().refreshPlayers();
                    addPlayers(1);
                    break;
                case 4://离开房间
                    getView().refreshPlayers();
                    addPlayers(-1);
                    break;
                case 7:
                    // When data is this user's ID, this user sends a ready command, gets the
                    // start-game label and sees a toast. Any other user's button returns to the
                    // prepared label.
                    if (data.toString().equals(UserManager.getUserId())) {
                        dataStore.sendCommand(SocketCommands.readyJson);
                        getView().setButtonText(com.evlalia.learn.R.string.label_state_game);
                        MyToast.getInstance().Short(com.evlalia.learn.R.string.label_landlord_out_room).show();
                    } else {
                        getView().setButtonText(com.evlalia.learn.R.string.label_prepared);
                    }
                    getView().refreshPlayers();
                    break;
                // Messages 8 and 9 change the button only for a non-owner who is the user named in
                // data: 8 sets the cancel label and 9 sets prepared again. This keeps the button
                // text, which toggleReady reads, in step with the server.
                case 8:
                    getView().refreshPlayers();
                    if (data.toString().equals(UserManager.getUserId()) && !dataStore.isRoomOwner()) {
                        getView().setButtonText(com.evlalia.learn.R.string.label_cancel_to);
                    }
                    break;
                case 9:
                    getView().refreshPlayers();
                    if (data.toString().equals(UserManager.getUserId()) && !dataStore.isRoomOwner()) {
                        getView().setButtonText(com.evlalia.learn.R.string.label_prepared);
                    }
                    break;
                case 10://玩家准备状态不一致
                    MyToast.getInstance().Short(com.evlalia.learn.R.string.label_game_player_not_ready).show();
                    break;
            }
        } else {
            // Failed messages are only logged.
            Log.i("comeRoNothing", "此处有异常");
        }
    }

    @Override
    public void destroy() {
        // Unregisters this presenter before the base teardown, so the data store stops calling
        // onResult.
        dataStore.removeOnReceiveMsgListener(this);
        super.destroy();
    }
}
