/*
 * Declares the game record contract. A model loads the record list for a DataView-backed
 * presenter. A separate provider posts one record by user id, game type and game mode, and reports
 * a String result.
 */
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

    /**
     * Adds a record of a started game.
     */
    interface GameRecordProvider extends MvpContract.BaseModel {

        void addGameRecord(String userId, String gameType, String gameMode, ResultCallback<String> callback);
    }
}
