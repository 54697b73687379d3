/*
 * Searches for friends through the API one page at a time and hands the resulting user list, or
 * the error, to the caller's callback.
 */
package unnamed;

import com.evlalia.learn.database.User;
import com.evlalia.learn.model.api.callback.LearnCallback;

import java.util.List;

public class FriendSearchModel extends LearnApiModel implements FriendSearchContract.Model {
    @Override
    public void findFriend(String name, int startPage, final ResultCallback<List<User>> callback) {
        // The current user's id comes from UserManager, so a user must be known before searching.
        // The name is sent as the "info" search text together with the requested start page.
        execute(createParameter("find_friend")
                .put("userId", UserManager.getUserId())
                .put("info", name)
                .put("startPage", startPage), AppConfig.FRIEND_LIST, new LearnCallback<List<User>>() {
            @Override
            public void onNext(Object tag, List<User> users) {
                callback.onSuccess(users);
            }

            @Override
            public void onError(Object tag, String code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
