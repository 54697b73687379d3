/*
 * Fetches one level's question data from the server and submits a finished level's results to get
 * a star grade, passing each outcome back through a ResultCallback. getCustomsPassQuestion sends
 * every reply through two protected hooks. Subclasses can override these hooks to replace or
 * rebuild the data before the caller sees it. The success hook first adds a game record, using the
 * mode key from GameResources.getModeKey(3), and only then calls onSuccess.
 * submitCustomsPassResult posts the answer count, question count and times, then hands the parsed
 * GradesOfStar to the callback.
 */
package unnamed;

import android.util.Log;

import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.game.po.GradesOfStar;
import com.google.gson.reflect.TypeToken;

/**
 * 类说明：通用关卡数据请求与监听者
 */

public class CustomsPassLoader<T> extends GameRecordApi implements CustomsPassContract.RequestCallback<T> {

    @Override
    public void getCustomsPassQuestion(final int gameType, final int customsPass, final ResultCallback<T> callback) {
        Log.i("getCustomsPassQuestion", customsPass + "*");
        // customsPass arrives zero-based and goes out one higher, so index 0 is sent as level 1;
        // both hooks receive this raised value as their customsPass argument.
        final int level = customsPass + 1;
        execute(createParameter("break_through_mode")
                .put("userId", UserManager.getUserId())
                .put("type", GameResources.getGameKey(gameType))
                .put("level", level), AppConfig.syncVersion, new LearnCallback<T>(getClass()) {
            @Override
            public void onNext(Object tag, T data) {
                onCustomsPassSuccess(tag, data, gameType, level, callback);

            }

            @Override
            public void onError(Object tag, String code, String msg) {
                onCustomsPassError(tag, code, msg, gameType, level, callback);

            }
        });

    }


    /**
     * The record is added before onSuccess, so overrides that call super keep that order.
     */
    protected void onCustomsPassSuccess(Object tag, T data, int gameType, int customsPass, ResultCallback<T> callback) {
        addGameRecord(UserManager.getUserId(), GameResources.getGameKey(gameType), GameResources.getModeKey(3), null);
        callback.onSuccess(data);
    }

    protected void onCustomsPassError(Object tag, String code, String msg, int gameType, int customsPass, ResultCallback<T> callback) {
        callback.onError(code, msg);
    }


    @Override
    public void submitCustomsPassResult(int rightNum, int demand, int timeLimit, int useTime, ResultCallback<GradesOfStar> callback) {
        // A demand of 0 is sent as 1, so questionNum never reaches the server as zero.
        if (demand == 0) {
            demand = 1;
        }
        execute(createParameter("break_through_return_star")
                .put("rightNum", rightNum)
                .put("questionNum", demand)
                .put("limitSecs", timeLimit)
                .put("playSecs", useTime)
                .put("userId", UserManager.getUserId()), AppConfig.sessionVersion, new LearnCallback(new TypeToken<GradesOfStar>() {}.getType()) {
            @Override
            public void onNext(Object tag, Object data) {
                // The response is read as a GradesOfStar.
                onGradesSuccess(tag, (GradesOfStar) data);

            }

            public void onGradesSuccess(Object tag, GradesOfStar data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Object tag, String code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

}
