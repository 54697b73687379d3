package unnamed;

import com.evlalia.learn.model.game.po.BaseCustomsPass;
import com.telbetia.code.contract.MvpContract;

import java.util.List;

/**
 * The level map screen (CustomsPassListFragment), its presenter and its progress model.
 */
public interface CustomsPassApi {

    interface CustomsPassView extends MvpContract.BaseMvpView<CustomsPassPresenterView> {

        void refreshLevels();

        /**
         * Opens the screen of a level on top of the map.
         */
        void startFragment(BaseAnimatedFragment fragment);
    }

    interface CustomsPassPresenterView extends AnimatedContract.Presenter<CustomsPassView, CustomsPassListener>,
            StateContract.StatePresenter<CustomsPassView, CustomsPassListener> {

        List<BaseCustomsPass> getPasses();

        void loadLevels();

        void onLevelClick(int index);

        /**
         * Refreshes the map after a level was played, and moves on when asked to.
         */
        void restoreState();

        int getLastPassIndex();

        void onPause();
    }

    interface CustomsPassListener extends MvpContract.BaseModel {

        void getCustomsPassesSchedule(ResultCallback<List<BaseCustomsPass>> callback);

        /**
         * How many levels have a result.
         */
        int getStarCount();

        /**
         * The first level of the scope at the index, 0 when there is none.
         */
        int getStarNumber(int scope);
    }
}
