package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.model.game.po.GameRecord;

import java.util.List;

public interface GameRecordContract {
    interface Model extends MvpContract.BaseModel {

        void getGameRecord(ResultCallback<List<GameRecord>> callback);
    }

    interface Presenter extends BasePresenter<DataView, Model>, DataContract<List<GameRecord>> {
    }
}
