package unnamed;

import com.telbetia.code.contract.MvpContract;

/**
 * Changes the friend relation of two users on the server.
 */
public interface FriendRelationContract extends MvpContract.BaseModel {

    /**
     * @param type      "add", "accept" or "refuse"
     * @param sendId    the acting user
     * @param receiveId the other user
     * @param origin    0 found in the app, 1 from WeChat
     */
    void alterFriendRelation(String type, String sendId, String receiveId, int origin, ResultCallback<String> callback);

    interface Model extends FriendRequestContract.FriendRequestModel {
    }
}
