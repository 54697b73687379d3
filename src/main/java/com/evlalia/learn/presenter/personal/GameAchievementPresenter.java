/*
 * Loads the game achievement list from the model, stores it, then tells the RefreshView to redraw.
 * The view reads the list back through getAchievementList. The list is null until the first
 * successful load, and an error leaves both the list and the view unchanged.
 */
package com.evlalia.learn.presenter.personal;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.MVPresenter;
import com.evlalia.learn.model.callback.OnAchievementListener;
import com.evlalia.learn.model.personal.GameAchievementModel;
import com.evlalia.learn.model.personal.po.Achievement;
import com.evlalia.learn.ui.view.RefreshView;

import java.util.List;

public class GameAchievementPresenter extends MVPresenter<GameAchievementModel, RefreshView> {
    private List<Achievement> achievementList;

    public GameAchievementPresenter(BaseActivity context, RefreshView refreshView) {
        super(context, refreshView);
        mModel = new GameAchievementModel();
    }

    public void getData() {
        mModel.getGameAchievement(new OnAchievementListener() {
            @Override
            public void onSucceed(List<Achievement> data) {
                // The list is stored before refresh is called so the view reads the new data.
                achievementList = data;
                mView.refresh();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });

    }

    public List<Achievement> getAchievementList() {
        return achievementList;
    }
}
