/*
 * Fetches the player's game achievements into a generic DataView. showLoading starts the
 * repository request with this presenter as its callback, and the answer comes back through
 * setData, which stores the list and refreshes the view, or through onError.
 */
package unnamed;

import com.evlalia.learn.model.personal.po.Achievement;

import java.util.List;

public class AchievementListPresenter
        extends DataLoadPresenter<DataView, AchievementContract.Model, List<Achievement>>
        implements AchievementContract.Presenter {
    public AchievementListPresenter(DataView view) {
        super(view);
        setModel(new GameAchievementRepository());
    }

    @Override
    protected void showLoading() {
        super.showLoading();
        getModel().getGameAchievement(this);
    }

    @Override
    public void setData(List<Achievement>  list) {
        super.setData(list);
        getView().notifyDataChanged();
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
    }
}
