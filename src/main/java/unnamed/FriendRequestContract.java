package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.model.personal.po.Friend;

import java.util.List;

/**
 * One page of the friend list: friends (type 0) or new friend requests (type 1).
 */
public interface FriendRequestContract {

    interface FriendRequestModel extends FriendRelationContract {
    }

    interface View extends MvpContract.BaseMvpView<Presenter> {

        void showFriends(List<Friend> friends, int friendType);

        void showEmpty();
    }

    interface Presenter extends BasePresenter<View, FriendRelationContract> {

        /**
         * Shows the friends of this type and follows their changes.
         */
        void selectItem(int friendType);

        /**
         * Opens the profile of the friend at position.
         */
        void selectItem(int position, boolean isAdded);

        /**
         * Answers the request at position; "accept" makes the two friends.
         */
        void sendAnswer(String answer, int position);

        /**
         * Stops following the friend lists.
         */
        void detach();
    }
}
