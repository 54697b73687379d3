package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.util.List;

/**
 * The teacher's classroom before the game: the students who joined, the count, the student's
 * details or removal, and the start.
 */
public interface RoomPlayerContract {

    interface View extends ExitContract.View<Presenter> {
        void setReserveNumber(CharSequence charSequence);

        void refreshPlayerList();
    }

    interface Presenter extends BaseContract.Presenter<View, MvpContract.BaseModel> {
        List<PlayerInfo> getPlayerList();

        void startGame();

        void showPlayerInfo(int position);

        void kickPlayer(int position);
    }
}
