/*
 * Sends an add_game_record request through execute with gameRecordVersion and reports the outcome
 * to an optional ResultCallback.
 */
package unnamed;

import android.util.Log;

import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.api.callback.LearnCallback;

/**
 * 添加游戏记录的api
 *
 */
public class GameRecordApi extends LearnApiModel implements GameRecordProvider {


  /**
   * callback may be null, in which case the result is only logged.
   */
  public void addGameRecord(final String userId, final String gameType, final String gameMode,
                            final ResultCallback<String> callback) {
    Log.i("addGameRecord", "添加游戏记录");
    execute(createParameter("add_game_record")
                    .put("userId", userId)
                    .put("gameType", gameType)
                    .put("gameMode", gameMode),
            AppConfig.gameRecordVersion,
            new LearnCallback<String>() {
              @Override
              public void onNext(Object tag, String message) {
                Log.i(GameRecordApi.this.TAG, "add game record succeed");
                if (callback != null)
                  callback.onSuccess(message);
              }

              @Override
              public void onError(Object tag, String errorCode, String msg) {
                Log.i(GameRecordApi.this.TAG, errorCode + " " + msg);
                if (callback != null) {
                  // An error code that CallbackConstant.isNullMsg accepts is passed to the caller
                  // as a success with a fixed message; any other code goes to onError.
                  if (CallbackConstant.isNullMsg(errorCode)) {
                    callback.onSuccess("add game record succeed");
                  } else {
                    callback.onError(errorCode, msg);
                  }
                }
              }
            });
  }

}
