package unnamed;

import android.support.annotation.StringRes;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.util.List;

/**
 * The waiting room: the room number, the players and their states, "n/limit", and the button that
 * readies, cancels or (for the owner) starts the game.
 */
public interface ReserveContract {

    interface ReserveView extends MvpContract.BaseMvpView<ReservePresenter> {
        void setReserveNumber(CharSequence number);

        void refreshFriendGrid();

        void setActionText(@StringRes int resId);

        String getActionText();

        void setBigTitle(String text);

        default void setRoomNumber(String roomNumber) {
            setBigTitle(roomNumber);
        }

        default void setPlayerCountText(CharSequence count) {
            setReserveNumber(count);
        }

        default void refreshPlayers() {
            refreshFriendGrid();
        }

        default void setButtonText(@StringRes int resId) {
            setActionText(resId);
        }

        default String getButtonText() {
            return getActionText();
        }
    }

    interface ReservePresenter extends StateContract.StatePresenter<ReserveView, MvpContract.BaseModel> {
        /** Readies, cancels or starts, as the button currently stands. */
        void toggleReady();

        List<PlayerInfo> getPlayers();

        default void initData() {
            onInit();
        }

        default List<PlayerInfo> getFriends() {
            return getPlayers();
        }

        default void onAction() {
            toggleReady();
        }
    }
}
