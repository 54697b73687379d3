/*
 * Asks the is_register endpoint about the current user and forwards the returned User or the error
 * to the caller; callback must not be null.
 */
package unnamed;

import com.evlalia.learn.database.User;
import com.evlalia.learn.model.api.callback.LearnCallback;

/**
 * Description: 用户api
 *
 */
public class UserApi extends LearnApiModel implements WelcomeContract.UserDataProvider {

  @Override
  public void getUserData(final ResultCallback<User> callback) {
    execute(createParameter("is_register")
                    .put("userId", UserManager.getUserId()),
            new LearnCallback<User>() {
              @Override
              public void onNext(Object tag, User user) {
                callback.onSuccess(user);
              }

              @Override
              public void onError(Object tag, String errorCode, String msg) {
                callback.onError(errorCode, msg);
              }
            });
  }

}
