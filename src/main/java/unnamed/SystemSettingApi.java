/*
 * Backs a settings switch: validateCode reads a stored int from AppPreferences under the given
 * key, and sendCode reports a new status for a setting type to system_set_service for the current
 * user.
 */
package unnamed;

import android.util.Log;

import com.evlalia.code.utils.AppPreferences;
import com.evlalia.learn.model.api.callback.LearnCallback;

/**
 * Description: 系统设置api
 *
 */
public class SystemSettingApi extends LearnApiModel implements CodeContract.Model {

  // 读取本地保存的设置值
  @Override
  public int validateCode(String code) {
    // The code string serves as the preference key.
    return AppPreferences.getCustomAppProfileOfInt(code);
  }

  // 提交设置状态
  @Override
  public void sendCode(final int status, final String type, final ResultCallback<String> callback) {
    execute(createParameter("system_set_service")
                    .put("userId", UserManager.getUserId())
                    .put("type", type)
                    .put("status", status),
            new LearnCallback<String>() {
              @Override
              public void onNext(Object tag, String message) {
                // callback must not be null; the log line is written after the caller has been
                // told.
                callback.onSuccess(message);
                Log.i(SystemSettingApi.this.TAG, type + " " + status);
              }

              @Override
              public void onError(Object tag, String errorCode, String msg) {
                callback.onError(errorCode, msg);
                Log.i(SystemSettingApi.this.TAG, errorCode + " " + msg);
              }
            });

  }

}
