/*
 * Fetches the current user's profile from "personal_center" and a weekly game grade from an API
 * named by the caller. A fetched profile replaces the one in UserManager and updates the coin and
 * empiricValue entries in UserInfoPrefs, but only when its getNotUniqueAttribute differs from the
 * current user's.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.util.Log;

import com.evlalia.learn.database.User;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.personal.po.UserWeekGrade;

public class UserInfoRepository extends LearnApiModel implements GradeContract.GradeModel {
    @Override
    public void getUserInfo(final ResultCallback<User> callback) {
        execute(createParameter("personal_center").put("userId", UserManager.getUserId()), new LearnCallback<User>() {
            @Override
            public void onNext(@Nullable Object tag, @Nullable User result) {
                handleUser(tag, result);
            }

            public void handleUser(@Nullable Object tag, User user) {
                // When the response is null or matches the current user, the callback gets neither
                // onSuccess nor onError, so callers must not wait on it in that case.
                if (null != user && !user.getNotUniqueAttribute().equals(UserManager.getUser().getNotUniqueAttribute())) {
                    Log.i(TAG, user.toString());
                    Log.i("onNext", user.toString());
                    Log.i("onNext", UserManager.getUser().toString());
                    UserInfoPrefs.getInstance().putInt("coin", user.getCoin());
                    UserInfoPrefs.getInstance().putInt("empiricValue", user.getEmpiricValue());
                    // UserManager is updated before onSuccess, so code run from the callback
                    // already sees the new user.
                    UserManager.setUser(user);
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onError(@Nullable Object tag, final String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getUserWeekGrade(String userId, String apiName, String gameType, String gameMode,
                                 final ResultCallback<UserWeekGrade> callback) {
        // apiName selects the endpoint, and AppConfig.gameCompleteVersion is passed to execute as
        // an extra argument ahead of the callback.
        execute(createParameter(apiName).put("userId", userId).put("gameType", gameType).put("gameMode", gameMode),
                AppConfig.gameCompleteVersion, new LearnCallback<UserWeekGrade>() {
                    @Override
                    public void onNext(@Nullable Object tag, @Nullable UserWeekGrade result) {
                        handleWeekGrade(tag, result);
                    }

                    public void handleWeekGrade(@Nullable Object tag, UserWeekGrade data) {
                        // The result goes to onSuccess unchanged, even when it is null.
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(@Nullable Object tag, final String errorCode, String errorMsg) {
                        callback.onError(errorCode, errorMsg);
                    }
                });
    }

}
