/*
 * Loads one level's question data from the server and retries a failed request once before
 * reporting the error. load and loadWithRoom build the request parameters, reset the retried flag
 * and hand off to executeWithRetry. Its callback routes the outcome to handleSuccess or
 * handleError. On success, a game record is added for the user before the caller's callback
 * receives the data.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.evlalia.learn.model.api.callback.LearnCallback;

public abstract class BaseLevelRequest<T> extends GameAwardApi implements LevelContract.LevelListener<T> {
    /**
     * This is an instance field, so every load issued through the same object shares it;
     * loadWithRoom resets it before each new request.
     */
    protected boolean retried;

    public BaseLevelRequest(Context context) {
        super(context);
    }

    @Override
    public void load(final int modeTag, final int level, final int gameTag, ResultCallback<T> callback) {
        loadWithRoom(modeTag, level, gameTag, null, callback);
    }

    @Override
    public void loadWithRoom(final int modeTag, final int level, final int gameTag, String roomNo, ResultCallback<T> callback) {

        Log.i("onSucceed", "成功" + modeTag);
        //实例请求参数
        final LearnApiModel.RequestParams params = createParameter(AppConfig.getModeKey(modeTag))
                .put("level", level)
                .put("type", GameResources.getModeKey(gameTag));
        // The room number is sent only when one is given; load passes null, so its requests carry
        // no roomNo.
        if (roomNo != null) {
            params.put("roomNo", roomNo);
        }
        retried = false;
        executeWithRetry(params, modeTag, gameTag, callback);
    }

    protected void executeWithRetry(final LearnApiModel.RequestParams params, final int modeTag, final int gameTag, final ResultCallback<T> callback) {
        execute(params, new LearnCallback<T>(getClass()) {
            @Override
            public void onNext(Object tag, T t) {
                handleSuccess(tag, t, modeTag, gameTag, callback);
            }

            @Override
            public void onError(Object tag, String errorCode, String errorMsg) {
                handleError(tag, errorCode, errorMsg, params, modeTag, gameTag, callback);
            }
        });
    }

    /**
     * The game record is added before the caller is notified, and both use the same modeTag and
     * gameTag that built the request.
     */
    protected void handleSuccess(Object tag, T t, int modeTag, int gameTag, ResultCallback<T> callback) {
        addGameRecord(UserManager.getUserId(), GameResources.getGameKey(modeTag), GameResources.getModeKey(gameTag), null);
        callback.onSuccess(t);
    }

    protected void handleError(Object tag, String errorCode, String errorMsg, LearnApiModel.RequestParams params, int modeTag, int gameTag, ResultCallback<T> callback) {
        // Retry the request once before reporting the error
        if (!retried) {
            retried = true;
            // The same params object is sent again, so the retry repeats the first attempt
            // exactly; a second failure goes straight to the caller.
            executeWithRetry(params, modeTag, gameTag, callback);
        } else {
            callback.onError(errorCode, errorMsg);
        }
    }
}
