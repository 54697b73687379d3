package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.model.personal.po.Friend;

import java.util.List;

/**
 * Inviting friends to a new party room: the room presenter creates the room for the chosen
 * friends.
 */
public interface InviteContract extends PartyRoomListener {

    void createRoom(List<String> invitees);

    @Override
    default void setReceiverIds(List<String> receiverIds) {
        createRoom(receiverIds);
    }

    interface InviteView extends MvpContract.BaseMvpView<InvitePresenter> {
        List<Friend> getSelectedFriends();
    }

    interface InvitePresenter extends StateContract.StatePresenter<InviteView, MvpContract.BaseModel> {
        /** Hands the selected friends to the room, which creates it. */
        void submitFriendIds();

        default void initData() {
            onInit();
        }

        default void onConfirm() {
            submitFriendIds();
        }
    }
}
