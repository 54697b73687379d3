/*
 * Joins an existing room by the roomIntent from the launch bundle. The member list event, flag 2,
 * fills the rooms map and starts the profile chain; other events go to BaseRoomPresenter.
 */
package unnamed;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.InTheRoom;

import java.util.List;

public class RoomSearchPresenter extends BaseRoomPresenter {
    public RoomSearchPresenter(GameView view) {
        super(view);
    }

    @Override
    protected void initSocket() {
        LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_get_room_info);

        if (socket == null) {
            socket = new PartySocketClient(getRoomIntent(), this);
        }
    }

    @Override
    public void onResult(boolean isSuccess, int flag, Object result) {
        if (isSuccess) {
            switch (flag) {
                case 2:// 房间成员列表
                    // The list is handled only while this client is not admin.
                    if (!admin) {
                        List<InTheRoom> roomList = (List<InTheRoom>) result;
                        boolean roomIntentSet = false;
                        for (InTheRoom room : roomList) {
                            // Any entry with game type "2" closes the room at once, before any
                            // profile is loaded.
                            if (room.getGameType().equals(String.valueOf(2))) {
                                LoadingDialogUtil.stopLoadingDialog();
                                MyToast.getInstance().Short(R.string.label_the_game_has_begun).show();
                                closeGame();
                                return;
                            }
                            // Only the first entry's room number is stored as roomIntent.
                            if (!roomIntentSet) {
                                roomIntentSet = true;
                                gameBundle.putString("roomIntent", room.getRoomNo());
                            }
                            rooms.put(room.getAccount(), room);
                        }
                        // Loading the first entry starts the chain, and syncNextRoom then fetches
                        // the rest one by one.
                        loadRoomPlayer(roomList.get(0));
                    }
                    return;
            }
        }

        super.onResult(isSuccess, flag, result);
    }

    @Override
    protected void loadRoomPlayer(InTheRoom roomInfo) {
        super.loadRoomPlayer(roomInfo);
    }
}
