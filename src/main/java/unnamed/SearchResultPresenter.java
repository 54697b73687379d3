/*
 * Shows friend-search results and pages in more of them. start takes the first page and the search
 * key from the launching intent, and loadUsers fetches the next page and appends it to the same
 * list. removeUser opens a user's profile, and selectUser sends that user a friend request. start
 * must run before the other methods, since results is only set there.
 */
package unnamed;

import android.content.Intent;

import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.ui.activity.personal.PersonalDetailsActivity;

import java.util.List;

public class SearchResultPresenter extends BasePresenter2<UserListContract.View, FriendRequestContract.FriendRequestModel>
        implements UserListContract.Presenter {
    private List<User> results;
    private String searchKey;
    private FriendSearchModel searchModel;
    /**
     * Starts at 1 for the list passed in the intent; loadUsers advances it before each request.
     */
    private int page = 1;

    public SearchResultPresenter(UserListContract.View view) {
        super(view);
        setModel(new FriendRelationModel());
        searchModel = new FriendSearchModel();
    }

    @Override
    public void start() {
        super.start();
        results = (List<User>) getContext().getIntent().getSerializableExtra("searchResult");
        searchKey = getContext().getIntent().getStringExtra("searchKey");
    }

    @Override
    public List<User> getUsers() {
        return results;
    }

    @Override
    public String getCurrentUserId() {
        // Hands the view the search key that start read from the intent.
        return searchKey;
    }

    @Override
    public void removeUser(int position) {
        // A position equal to results.size(), one past the last user, opens nothing. Any other
        // position opens that user's profile with areYouFriends set to false and with friendId,
        // which PersonalDetailsPresenter.start reads.
        if (position != results.size()) {

            Intent intent = new Intent(getContext(), PersonalDetailsActivity.class);
            intent.putExtra("friendId", results.get(position).getUserId());
            intent.putExtra("areYouFriends", false);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void selectUser(int position) {
        getModel().alterFriendRelation("add", UserManager.getCurrentUserId(),
                results.get(position).getUserId(), 0, new StringCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onInviteSucceeded((String) o);
                    }

                    public void onInviteSucceeded(String result) {
                        MyToast.getInstance().Short(R.string.label_send_invite_succeed).show();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // As in PersonalDetailsPresenter, an error whose code isNullMsg accepts is
                        // reported as a sent invitation.
                        if (CallbackConstant.isNullMsg(errorCode)) {
                            MyToast.getInstance().Short(R.string.label_send_invite_succeed).show();
                        } else {
                            MyToast.getInstance().Short(R.string.label_send_invite_failure).show();
                        }
                    }
                });
    }

    @Override
    public void loadUsers() {
        // Example: page 1 becomes 2 before the request. On failure, onError puts it back to 1, so
        // the next call asks for page 2 again.
        searchModel.findFriend(searchKey, ++page, new SimpleCallback() {
            @Override
            public void onSuccess(Object results) {
                appendUsers((List<User>) results);
            }

            public void appendUsers(List<User> users) {
                SearchResultPresenter.this.results.addAll(users);
                // Appends to the same list object that getUsers returns, so the view sees the new
                // users without receiving a new list.
                getView().showProgress(true);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                SearchResultPresenter.this.page--;
                getView().showProgress(false);
            }
        });
    }

    @Override
    public void destroy() {
        // The search model is created apart from the base model, so it is released here before the
        // base cleanup.
        if (searchModel != null) {
            searchModel.destroy();
        }
        super.destroy();
    }
}
