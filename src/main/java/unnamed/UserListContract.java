/*
 * Declares the user list contract. The presenter loads users through the friend request model,
 * selects and removes them by list position, and reports the current user id. The view only
 * toggles a progress indicator.
 */
package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.database.User;

import java.util.List;

public interface UserListContract {

    interface Presenter extends BasePresenter<View, FriendRequestContract.FriendRequestModel> {

        void loadUsers();

        List<User> getUsers();

        void selectUser(int position);

        String getCurrentUserId();

        void removeUser(int position);
    }

    interface View extends MvpContract.BaseMvpView<Presenter> {

        void showProgress(boolean show);
    }
}
