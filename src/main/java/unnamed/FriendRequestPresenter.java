/*
 * selectItem(int) must come before sendAnswer or selectItem(int, boolean), since it sets
 * friendType and the friends list that both index into; it loads once immediately and then
 * registers for later notices until detach. sendAnswer sends the reply through FriendRelationModel
 * and, on success, updates the manager's entry at the same position before redrawing. Error
 * replies show a failure toast except for two codes.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.Friend;
import com.evlalia.learn.ui.activity.personal.PersonalDetailsActivity;

import java.util.List;

/**
 * Friend request list for one friend type, reloaded from FriendTypeManager on each change notice.
 */
public class FriendRequestPresenter
        extends BasePresenter2<FriendRequestContract.View, FriendRelationContract>
        implements FriendRequestContract.Presenter, FriendTypeManager.FriendTypeListener {
    private int friendType;
    private List<Friend> friends;

    public FriendRequestPresenter(FriendRequestContract.View view) {
        super(view);
        setModel(new FriendRelationModel());
    }

    @Override
    public final void selectItem(int friendType) {
        this.friendType = friendType;
        onFriendTypeChanged();
        FriendTypeManager.getInstance().setOnFriendTypeNotifyListener(this);
    }

    @Override
    public void detach() {
        FriendTypeManager.getInstance().removeOnFriendTypeNotifyListener(this);
    }

    @Override
    public void sendAnswer(String answer, final int position) {
        Log.i(TAG, friends.hashCode() + "");
        getModel().alterFriendRelation(answer,
                UserManager.getUserId(), friends.get(position).getUserId(), 0, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        showAgreed(s);
                    }

                    public void showAgreed(String s) {
                        MyToast.getInstance().Short(R.string.label_agreed).show();
                        // Marks the manager's entry at position with relate 2, then redraws from
                        // friends, the list last fetched from the manager for this type.
                        FriendTypeManager.getInstance().getFriends(friendType).get(position).setRelate(2);
                        getView().showFriends(friends, friendType);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Error codes 030001 and 030002 end without a failure toast; any other
                        // code shows one.
                        if (!"030001".equals(code) && !"030002".equals(code)) {
                            MyToast.getInstance().Short(R.string.btn_operation_failure).show();
                        }
                    }
                });
    }

    @Override
    public final void selectItem(int position, boolean isAdded) {
        Intent intent = new Intent(getContext(), PersonalDetailsActivity.class);
        intent.putExtra("friendId", friends.get(position).getUserId());
        intent.putExtra("areYouFriends", isAdded);
        getContext().startActivity(intent);
    }

    @Override
    public void onFriendTypeChanged() {
        friends = FriendTypeManager.getInstance().getFriends(friendType);
        // friends is replaced on every notice, so positions given to sendAnswer and selectItem
        // refer to the latest list.
        if (friends == null || friends.isEmpty()) {
            getView().showEmpty();
        } else {
            getView().showFriends(friends, friendType);
        }
    }

    @Override
    public int getType() {
        return friendType;
    }
}
