/*
 * Sends a user_login_out request for the current user and passes the server's result or error
 * straight to the caller. callback must not be null because both paths call it. By extending
 * UpdateApi it also inherits the update check.
 */
package unnamed;

import com.evlalia.learn.model.api.callback.LearnCallback;

/**
 * Description: 注销网络请求
 *
 */
public class LogoutApi extends UpdateApi implements SettingContract.LogoutProvider {

  @Override
  public void outLogin(final ResultCallback callback) {
    execute(createParameter("user_login_out")
                    .put("userId", UserManager.getUserId()),
            new LearnCallback<Object>() {
              @Override
              public void onNext(Object tag, Object callbackData) {
                callback.onSuccess(callbackData);
              }

              @Override
              public void onError(Object tag, String errorCode, String msg) {
                callback.onError(errorCode, msg);
              }
            });

  }

}
