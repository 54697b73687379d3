package unnamed;

import com.telbetia.code.contract.MvpContract;

/**
 * Finding friends: the search box and the invitation through WeChat.
 */
public interface AddFriendContract {

    interface AddFriendView extends MvpContract.BaseMvpView<Presenter> {

        /**
         * @return the view the search box drops down from
         */
        android.view.View getToolbarView();
    }

    interface Presenter extends BasePresenter<AddFriendView, FriendSearchContract> {

        /**
         * Opens the search box.
         */
        void inviteFriend();

        /**
         * Shares the app's link with WeChat friends.
         */
        void openWechatList();
    }

    interface AddFriendPresenter extends Presenter {
    }
}
