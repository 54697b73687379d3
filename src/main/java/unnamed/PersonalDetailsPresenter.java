/*
 * Shows another user's profile, opened with a friendId intent extra, and lets the viewer chat with
 * that user or befriend them. start reads the id and loads the details, which fill userInfo and
 * achievements and reload the view; getUserCenter and getAchievementList return null until that
 * succeeds. refresh opens a chat with a friend, sends a friend request to anyone else, or refuses
 * when the profile is the viewer's own. refresh and the methods it calls need userInfo to be
 * loaded first.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.personal.po.Achievement;
import com.evlalia.learn.model.personal.po.PersonalDetails;
import com.evlalia.learn.model.personal.po.SearchUserCenter;
import com.evlalia.learn.ui.activity.msg.ChatActivity;

import java.util.List;

public class PersonalDetailsPresenter extends BasePresenter2<PersonalDetailsContract.View, PersonalDetailsContract.Model> implements PersonalDetailsContract.Presenter {
    private PersonalDetails details;
    private SearchUserCenter userInfo;
    private List<Achievement> achievements;
    private String friendId;

    public PersonalDetailsPresenter(PersonalDetailsContract.View view) {
        super(view);
        setModel(new PersonalDetailsRepository());
    }

    @Override
    public void start() {
        super.start();
        friendId = getContext().getIntent().getStringExtra("friendId");
        loadDetails(friendId);
    }

    private void loadDetails(final String userId) {
        LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_get_message);
        getModel().loadPersonalDetails(userId, new BasicCallback() {
            @Override
            public void onSuccess(Object o) {
                handleDetails((PersonalDetails) o);
            }

            public void handleDetails(PersonalDetails details) {
                // The loading dialog is closed first, on both the null and the non-null path.
                LoadingDialogUtil.stopLoadingDialog();
                if (details != null) {
                    PersonalDetailsPresenter.this.details = details;
                    userInfo = PersonalDetailsPresenter.this.details.getUserInfo();
                    // Falls back to the model's own achievement list when the details carry none
                    // or an empty one.
                    if (details.getGameAchieve() != null && !details.getGameAchieve().isEmpty()) {
                        achievements = details.getGameAchieve();
                    } else {
                        achievements = getModel().getAchievements();
                    }
                    getView().reload();
                } else {
                    MyToast.getInstance().Short(R.string.toast_get_user_info_failure).show();
                    Log.i("searchPersonalCenter", String.valueOf(details));
                }

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LoadingDialogUtil.stopLoadingDialog();
                MyToast.getInstance().Short(R.string.toast_get_user_info_failure).show();
            }
        });
    }

    private void sendFriendRequest() {
        LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_sending_invitations);
        getModel().alterFriendRelation("add", UserManager.getCurrentUserId(), userInfo.getUserId(), 0, new StringCallback() {
            @Override
            public void onSuccess(Object o) {
                onInviteSucceeded((String) o);
            }

            public void onInviteSucceeded(String result) {
                MyToast.getInstance().Short(R.string.label_send_invite_succeed).show();
                // Sets the relation to 1 locally, so the reloaded view reflects the request
                // without fetching the details again.
                userInfo.setRelate(1);
                getView().reload();
                LoadingDialogUtil.stopLoadingDialog();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // An error whose code isNullMsg accepts is handled like success, including the
                // local relation update.
                if (CallbackConstant.isNullMsg(errorCode)) {
                    userInfo.setRelate(1);
                    MyToast.getInstance().Short(R.string.label_send_invite_succeed).show();
                    getView().reload();
                } else {
                    MyToast.getInstance().Short(R.string.label_send_invite_failure).show();
                }
                LoadingDialogUtil.stopLoadingDialog();
            }
        });
    }

    private void openChat() {
        // Passes the profile's id, sex, avatar and nickname to ChatActivity under the oppositeUser
        // extra keys.
        Intent intent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra("oppositeUserId", userInfo.getUserId());// 对方的id
        intent.putExtra("oppositeUserSex", userInfo.getSex());
        intent.putExtra("oppositeUserIcon", userInfo.getHeadImage());
        intent.putExtra("oppositeUserName", userInfo.getNickName());
        getContext().startActivity(intent);
    }

    @Override
    public SearchUserCenter getUserCenter() {
        return userInfo;
    }

    @Override
    public List<Achievement> getAchievementList() {
        return achievements;
    }

    @Override
    public void refresh() {
        // Example: on one's own profile, areYouFriends is false and the two ids match, so only the
        // toast appears.
        if (userInfo.areYouFriends()) {
            openChat();
        } else {
            if (!UserManager.getCurrentUserId().equals(userInfo.getUserId())) {
                sendFriendRequest();
            } else {
                MyToast.getInstance().Short(R.string.toast_you_can_not_operate_yourself).show();
            }
        }
    }
}
