/*
 * Creates a room as its admin and invites chosen accounts. initSocket only shows the invite
 * fragment, and createRoom then opens the socket. The socket's flag 0 event stores this client's
 * own room entry and calls sendInvites, which adds the user as a player, sends the invitations and
 * opens the reserve-position fragment. All other events go to BaseRoomPresenter.
 */
package unnamed;

import android.util.Log;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.party.po.InTheRoom;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.util.List;

public class InviteRoomPresenter extends BaseRoomPresenter implements InviteContract {

    protected List<String> invitees;

    public InviteRoomPresenter(GameView view) {
        super(view);
    }

    @Override
    protected void initSocket() {
        getView().showFragment(InviteGamesFragment.create());
    }

    @Override
    public void onResult(boolean isSuccess, int flag, Object result) {
        if (isSuccess) {
            switch (flag) {
                case 0:
                    setAdmin();
                    InTheRoom room = (InTheRoom) result;
                    // Marked synchronized because the user's own profile is built locally in
                    // buildSelfInfo, so syncNextRoom does not fetch it.
                    room.setSynchronize(true);
                    rooms.put(room.getAccount(), room);

                    sendInvites();
                    return;
            }
        }
        super.onResult(isSuccess, flag, result);
    }


    @Override
    public void createRoom(List<String> invitees) {
        this.invitees = invitees;
        LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_sending_invitations);
        // The socket is created once; a repeat call only replaces the invitee list and shows the
        // dialog again.
        if (socket == null) {

            Log.i("partyWebSocket", "开始创建");
            socket = new PartySocketClient("0", this);
        }
    }

    protected void sendInvites() {
        PlayerInfo player = buildSelfInfo();
        // The user's state is parsed from the own room entry stored by the flag 0 event, so this
        // must run after that event.
        player.setState(Integer.parseInt(rooms.get(player.getAccount()).getGameType()));
        players.add(player);
        if (invitees != null && !invitees.isEmpty()) {
            getModel().sendGameInvite(UserManager.getAccount(), socket.getCurrentRoomNo(), GameResources.getGameKey(gameIndex), getContext().getString(R.string.label_game_invite, GameResources.getGameName(gameIndex)), invitees, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    MyToast.getInstance().Short(R.string.label_send_invite_succeed).show();
                    // Storing the room number under roomIntent makes getRoomIntent return it from
                    // now on.
                    gameBundle.putString("roomIntent", socket.getCurrentRoomNo());
                    roomShown = true;
                    getView().openFragment(ReservePositionFragment.create());
                    LoadingDialogUtil.stopLoadingDialog();
                }

                @Override
                public void onError(String code, String message) {
                    // Error code "030001" is handled as a success with no result; any other error
                    // closes the room.
                    if (code.equals("030001")) {
                        onSuccess(null);
                    } else {
                        closeGame();
                        MyToast.getInstance().Short(R.string.label_send_invite_failure).show();
                        LoadingDialogUtil.stopLoadingDialog();
                    }
                }
            });

        } else {

            // With no invitees, the room opens straight away without a request.
            gameBundle.putString("roomIntent", socket.getCurrentRoomNo());
            roomShown = true;
            getView().openFragment(ReservePositionFragment.create());
            LoadingDialogUtil.stopLoadingDialog();

        }
    }

    protected PlayerInfo buildSelfInfo() {
        User user = UserManager.getCurrentUser();
        PlayerInfo player = new PlayerInfo();
        player.setAccount(user.getUserId());
        player.setSex(user.getSex());
        player.setNickName(user.getNickName());
        player.setHeadImage(user.getHeadImage());
        return player;
    }
}
