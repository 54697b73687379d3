/*
 * Shows the user center screen. The presenter creates its own UserCenterModel, and getNewestData
 * asks that model to update the user info. On success it tells the RefreshView to redraw.
 */
package com.evlalia.learn.presenter.personal;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.MVPresenter;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.callback.OnUserListener;
import com.evlalia.learn.model.personal.UserCenterModel;
import com.evlalia.learn.ui.view.RefreshView;

public class UserCenterPresenter extends MVPresenter<UserCenterModel, RefreshView> {

    public UserCenterPresenter(BaseActivity context, RefreshView refreshView) {
        super(context, refreshView);
        mModel = new UserCenterModel();
    }

    public void getNewestData() {
        mModel.updateUserInfo(new OnUserListener() {
            @Override
            public void onSucceed(User data) {
                // The User passed in is not handed on, because refresh() takes no arguments.
                mView.refresh();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

}
