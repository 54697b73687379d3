/*
 * Declares the coin detail list contract: the model loads GameCoinRecord entries into a callback,
 * and the presenter exposes them to a DataView.
 */
package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.model.personal.po.GameCoinRecord;

import java.util.List;

public interface GoldDetailContract {
    interface Model extends MvpContract.BaseModel {

        void getGoldDetail(ResultCallback<List<GameCoinRecord>> callback);
    }

    interface Presenter extends BasePresenter<DataView, Model>, DataContract<List<GameCoinRecord>> {
    }
}
