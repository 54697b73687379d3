/*
 * Sends a friend-relation change request to the API and relays its outcome to a caller-supplied
 * callback.
 */
package unnamed;

import com.evlalia.learn.model.api.callback.LearnCallback;

public class FriendRelationModel extends LearnApiModel implements FriendRelationContract.Model {

    @Override
    public void alterFriendRelation(String type,String sendId, String receiveId,int origin ,final ResultCallback<String> callback) {
        // All four values go under the "alter_friend_relate" action. The server's string result,
        // or its error code and message, pass straight through unchanged.
        execute(createParameter("alter_friend_relate").put("type",type).put("sendUserId", sendId).put("receiveUserId", receiveId).
                put("origin",origin), new LearnCallback<String>() {
            @Override
            public void onNext(Object tag, String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Object tag, String code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
