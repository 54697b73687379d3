/*
 * Declares the achievement-list MVP contract: a model that loads game achievements into a
 * ResultCallback, and a presenter bound to a DataView that exposes that list.
 */
package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.model.personal.po.Achievement;

import java.util.List;

public interface AchievementContract {
    interface Model extends MvpContract.BaseModel {

        void getGameAchievement(ResultCallback<List<Achievement>> callback);
    }

    interface Presenter extends BasePresenter<DataView, Model>, DataContract<List<Achievement>> {
    }
}
