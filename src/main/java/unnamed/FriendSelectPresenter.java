/*
 * Collects the user IDs of the friends selected in the view, in the order the view returns them.
 * It stores them as the invitation receivers on the data store, which must be a PartyRoomListener.
 * submitResult does nothing here.
 */
package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.model.personal.po.Friend;

import java.util.ArrayList;
import java.util.List;

public class FriendSelectPresenter extends BaseStatePresenter<InviteContract.InviteView, MvpContract.BaseModel>
        implements InviteContract.InvitePresenter {

    public FriendSelectPresenter(InviteContract.InviteView view) {
        super(view);
    }

    @Override
    public void submitResult() {

    }

    /**
     * 录入游戏邀请接收人
     */
    @Override
    public final void submitFriendIds() {
        List<String> receiverIds = new ArrayList<>();
        List<Friend> friends = getView().getSelectedFriends();
        // Duplicates are kept, and an empty selection stores an empty list.
        for (int i = 0, size = friends.size(); i < size; i++) {
            receiverIds.add(friends.get(i).getUserId());
        }
        ((PartyRoomListener) dataStore).setReceiverIds(receiverIds);
    }

}
