/*
 * Loads the user's game records from the "game_record" API. Non-empty lists go to onSuccess, a
 * null or empty list becomes onError with code "030001" and message "data is null", and API errors
 * are forwarded unchanged.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.game.po.GameRecord;

import java.util.List;

public class GameRecordRepository extends LearnApiModel implements GameRecordContract.Model {

    @Override
    public void getGameRecord(final ResultCallback<List<GameRecord>> callback) {
        execute(createParameter("game_record").put("userId", UserManager.getUserId()), new LearnCallback<List<GameRecord>>() {
            @Override
            public void onNext(@Nullable Object tag, @Nullable List<GameRecord> result) {
                handleRecords(tag, result);
            }

            public void handleRecords(@Nullable Object tag, List<GameRecord> list) {
                // Unlike the gold and order repositories, having no records counts as a failure
                // here.
                if (list == null || list.isEmpty()) {
                    callback.onError("030001", "data is null");
                } else {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onError(@Nullable Object tag, final String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }
}
