package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.util.List;

/**
 * The teacher's classroom during the game: the students' live scores, best first.
 */
public interface RoomRankingContract {

    interface View extends ExitContract.View<Presenter> {
        void refreshList();
    }

    interface Presenter extends BaseContract.Presenter<View, MvpContract.BaseModel> {
        List<PlayerInfo> getAnswerList();
    }
}
