/*
 * Opens a room socket with room intent "0" and the launch bundle's password and area array, then
 * handles two events itself. Flag 0 makes this client admin and shows the teacher preparation
 * fragment, and flag 11 starts the game. Everything else goes to BaseRoomPresenter.
 */
package unnamed;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.util.Set;

public class PublicRoomPresenter extends BaseRoomPresenter {

    public PublicRoomPresenter(GameView view) {
        super(view);
    }

    @Override
    protected void initSocket() {
        LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_get_room_info);

        if (socket == null) {
            socket = new PartySocketClient("0", gameBundle.getString("password"), gameBundle.getDoubleArray("roomDoesNotInArea"), this);
        }
    }

    @Override
    public void onResult(boolean isSuccess, int flag, Object result) {
        if (isSuccess) {
            switch (flag) {

                case 0:
                    setAdmin();
                    // roomShown is set here so that a later syncNextRoom announces joining players
                    // instead of opening the reserve-position fragment.
                    roomShown = true;
                    LoadingDialogUtil.stopLoadingDialog();
                    getView().showFragment(TeacherPrepareFragment.newInstance());
                    return;

                case 11:
                    // Mirrors the base start handling, but listeners receive flag 22 and no game
                    // fragment is opened.
                    gameStarted = true;

                    Set<String> keys = rooms.keySet();

                    for (String key : keys) {
                        rooms.get(key).setGameType(String.valueOf(2));
                    }

                    for (PlayerInfo player : players) {
                        player.setState(2);
                        player.setAnswerNumber(String.valueOf(0));
                    }

                    notifyListeners(true, 22, null);

                    return;
                case 15:
                    super.onResult(true, flag, result);
                    return;
            }
        }

        super.onResult(isSuccess, flag, result);
    }

}
