/*
 * Joins a room through the RoomSearchPresenter flow, but opens its socket with an empty room
 * intent plus the password and area array from the launch bundle. Events 17, 18 and 19 show their
 * own toast and turn off the base failure toast, so a later failure callback closes without a
 * second message.
 */
package unnamed;

import android.util.Log;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;

public class ProtectedRoomPresenter extends RoomSearchPresenter {

    public ProtectedRoomPresenter(GameView view) {
        super(view);
    }

    @Override
    protected void initSocket() {
        LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_get_room_info);

        if (socket == null) {
            socket = new PartySocketClient("", gameBundle.getString("password"), gameBundle.getDoubleArray("roomDoesNotInArea"), this);
        }
    }

    @Override
    public void onResult(boolean isSuccess, int flag, Object result) {
        if (isSuccess) {

            switch (flag) {
                case 17:
                    // Events 17 and 18 are also passed to listeners, while 19 only shows its
                    // toast.
                    setShowToast(false);
                    MyToast.getInstance().Short(R.string.toast_wrong_password).show();
                    notifyListeners(true, flag, result);
                    return;
                case 18:
                    setShowToast(false);
                    MyToast.getInstance().Short(R.string.toast_the_room_is_out_of_range).show();
                    notifyListeners(true, flag, result);
                    return;
                case 19:
                    setShowToast(false);
                    MyToast.getInstance().Short(R.string.toast_the_owner_has_removed_you_from_the_room).show();
                    return;
                case 7:
                    Log.i("classRoomNewRoomAdmin", "房主退出");
                    // Before the game starts, this closes the room. During a game it records 1
                    // under a bundle key and hands the event to the inherited handling.
                    if (!gameStarted) {
                        MyToast.getInstance().Short(R.string.toast_the_teacher_has_retired_and_the_room_is_disbanded).show();
                        closeGame();
                    } else {
                        gameBundle.putInt("classRoomTechaerExitStr", 1);
                        super.onResult(true, flag, result);
                    }

                    return;
            }
        }

        super.onResult(isSuccess, flag, result);
    }

}
