/*
 * Fetches the user's game achievements from the "game_achievement" API and always answers through
 * onSuccess. A null or empty response, or any API error, is replaced by zeroed placeholder
 * achievements, so callers never receive onError.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.util.Log;

import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.personal.po.Achievement;

import java.util.ArrayList;
import java.util.List;

public class GameAchievementRepository extends LearnApiModel implements AchievementContract.Model {
    @Override
    public void getGameAchievement(final ResultCallback<List<Achievement>> callback) {
        execute(createParameter("game_achievement").put("userId", UserManager.getUserId()), new LearnCallback<List<Achievement>>() {
            @Override
            public void onNext(@Nullable Object tag, @Nullable List<Achievement> result) {
                handleAchievements(tag, result);
            }

            public void handleAchievements(@Nullable Object tag, List<Achievement> list) {
                if (null == list || list.isEmpty()) {
                    callback.onSuccess(defaultAchievements());
                } else {
                    Log.i("onNext", list.toString());
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onError(@Nullable Object tag, final String errorCode, String errorMsg) {
                // The error code and message are dropped, and the caller gets the placeholders
                // instead.
                callback.onSuccess(defaultAchievements());
            }
        });
    }

    private List<Achievement> defaultAchievements() {
        List<Achievement> gameAchievements = new ArrayList<>();
        // Uses the first five entries of GameResources.gameKeys, which must hold at least five.
        // Each placeholder has zero games played and level 0.
        for (int i = 0; i < 5; i++) {
            Achievement achievement = new Achievement();
            achievement.setGameName(GameResources.gameKeys[i]);
            achievement.setGameNum(0);
            achievement.setLevel(0);
            gameAchievements.add(achievement);
        }
        return gameAchievements;
    }
}
