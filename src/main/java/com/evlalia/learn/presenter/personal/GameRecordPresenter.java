/*
 * Fetches the player's game records, stores them and asks the RefreshView to redraw. The view
 * pulls the records through getGameRecordList. The list starts as an empty ArrayList, so the
 * getter returns an empty list rather than null before the first load.
 */
package com.evlalia.learn.presenter.personal;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.MVPresenter;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.callback.OnGameRecordListener;
import com.evlalia.learn.model.game.po.GameRecord;
import com.evlalia.learn.model.personal.GameRecordModel;
import com.evlalia.learn.ui.view.RefreshView;

import java.util.ArrayList;
import java.util.List;

public class GameRecordPresenter extends MVPresenter<GameRecordModel, RefreshView> {
    private List<GameRecord> gameRecordList;

    public GameRecordPresenter(BaseActivity context, RefreshView refreshView) {
        super(context, refreshView);
        mModel = new GameRecordModel();
        gameRecordList = new ArrayList<>();
    }

    public void getGameRecord() {
        mModel.getGameRecord(new OnGameRecordListener() {
            @Override
            public void onSucceed(List<GameRecord> data) {
                // The whole reference is replaced, and the view reads the new list once refresh is
                // called.
                gameRecordList = data;
                mView.refresh();

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Only this error code gives the user feedback: a long toast with the
                // toast_no_game_record text. Any other error is silent and the previous list
                // stays.
                if (errorCode.equals("030001")) {
                    MyToast.getInstance().Long(R.string.toast_no_game_record).show();
                }

            }
        });
    }

    public List<GameRecord> getGameRecordList() {
        return gameRecordList;
    }


}
