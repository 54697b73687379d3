/*
 * Loads the user's gold coin records from the "game_coin_record" API. A null result becomes an
 * empty list, so onSuccess always gets a non-null list, and API errors go to onError unchanged.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.util.Log;

import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.personal.po.GameCoinRecord;

import java.util.ArrayList;
import java.util.List;

public class GoldDetailRepository extends LearnApiModel implements GoldDetailContract.Model {
    @Override
    public final void getGoldDetail(final ResultCallback<List<GameCoinRecord>> callback) {
        execute(createParameter("game_coin_record").put("userId", UserManager.getUserId()), new LearnCallback<List<GameCoinRecord>>() {
            @Override
            public void onNext(@Nullable Object tag, @Nullable List<GameCoinRecord> result) {
                // The substitution keeps the handler from calling list.toString() on null, and an
                // empty list means there are no records.
                handleGoldDetails(tag, result != null ? result : new ArrayList<GameCoinRecord>());
            }

            public void handleGoldDetails(@Nullable Object tag, List<GameCoinRecord> list) {
                Log.i("goldDetail", list.toString());
                callback.onSuccess(list);
            }

            @Override
            public void onError(@Nullable Object tag, final String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }
}
