/*
 * Shows another user's profile and its single action button. initData reads the target id and a
 * friendship flag from the launching Intent, then loads the profile. On success it keeps the user
 * info and achievements and calls the view, which reads them through the getters. operationFriend
 * chooses the action from the flag: open a chat filled with the user's details, or send a friend
 * invite. Both actions read friendData, so they depend on a finished successful load.
 */
package com.evlalia.learn.presenter.personal;

import android.content.Intent;
import android.util.Log;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.MVPresenter;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.personal.po.SearchUserCenter;
import com.evlalia.learn.model.callback.OnPersonalDetailsListener;
import com.evlalia.learn.model.callback.OnStringListener;
import com.evlalia.learn.model.personal.PersonalDetailsModel;
import com.evlalia.learn.model.personal.po.Achievement;
import com.evlalia.learn.model.personal.po.PersonalDetails;
import com.evlalia.learn.ui.activity.msg.ChatActivity;
import com.evlalia.learn.ui.view.PersonalDetailsView;

import java.util.List;

public class PersonalDetailsPresenter extends MVPresenter<PersonalDetailsModel, PersonalDetailsView> {
    private PersonalDetails personalDetails;
    private SearchUserCenter friendData;
    private List<Achievement> achievementList;
    private boolean areYouFriends;//判断TA是不是你的好友
    private String friendId;


    public PersonalDetailsPresenter(BaseActivity context, PersonalDetailsView personalDetailsView) {
        super(context, personalDetailsView);
        mModel = new PersonalDetailsModel();
    }

    public void initData() {
        friendId = mContext.getIntent().getStringExtra("friendId");
        // A missing extra gives false, so the screen treats the user as a non-friend and offers an
        // invite.
        areYouFriends = mContext.getIntent().getBooleanExtra("areYouFriends", false);
        getNetWorkUserInfo(friendId);
    }

    private void getNetWorkUserInfo(String searchUserId) {
        // Both callbacks stop this dialog as their first step.
        LoadingDialogUtil.showLoadingDialog(mContext, R.string.label_get_message);
        mModel.searchPersonalCenter(searchUserId, new OnPersonalDetailsListener() {
            @Override
            public void onSucceed(PersonalDetails data) {
                LoadingDialogUtil.stopLoadingDialog();
                if (data != null) {
                    personalDetails = data;
                    friendData = personalDetails.getUserInfo();
                    // If the profile has no achievements, null or empty, the list comes from
                    // mModel.getShamData() instead, so the view always gets a list after a
                    // successful load.
                    if (data.getGameAchieve() != null && !data.getGameAchieve().isEmpty()) {
                        achievementList = data.getGameAchieve();
                    } else {
                        achievementList = mModel.getShamData();
                    }
                    // The view only gets the flag here. It pulls the friend data and achievements
                    // back through the getters.
                    mView.setFriendData(areYouFriends);
                } else {
                    // A null profile leaves every field unchanged, so friendData stays as it was.
                    MyToast.getInstance().Short(R.string.toast_get_user_info_failure).show();
                    Log.i("searchPersonalCenter", String.valueOf(data));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialogUtil.stopLoadingDialog();
                MyToast.getInstance().Short(R.string.toast_get_user_info_failure).show();
            }
        });

    }

    public boolean isAreYouFriends() {
        return areYouFriends;
    }

    private void addFriend() {
        // Sends an "add" relation request from the current user to the shown user. The result only
        // changes which toast appears.
        mModel.alterFriendRelate("add", Learn.getUserId(), friendData.getUserId(), 0, new OnStringListener() {
            @Override
            public void onSucceed(String data) {
                MyToast.getInstance().Short(R.string.label_send_invite_succeed).show();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                MyToast.getInstance().Short(R.string.label_send_invite_failure).show();
            }
        });
    }

    private void sendMsg() {
        Intent chatIntent = new Intent(mContext, ChatActivity.class);
        // Four fields of the loaded user are passed under the opposite-user keys, so the chat
        // opens with this user's id, sex, icon and nickname.
        chatIntent.putExtra("oppositeUserId", friendData.getUserId());
        chatIntent.putExtra("oppositeUserSex", friendData.getSex());
        chatIntent.putExtra("oppositeUserIcon", friendData.getHeadImage());
        chatIntent.putExtra("oppositeUserName", friendData.getNickName());
        mContext.startActivity(chatIntent);
    }

    public SearchUserCenter getFriendData() {
        return friendData;
    }

    public List<Achievement> getAchievementList() {
        return achievementList;
    }

    /**
     * Example: a screen opened with areYouFriends true calls sendMsg, while one opened from
     * SearchResultPersonal, which passes false, calls addFriend.
     */
    public void operationFriend() {
        if (areYouFriends) {
            sendMsg();
        } else {
            addFriend();
        }
    }
}
