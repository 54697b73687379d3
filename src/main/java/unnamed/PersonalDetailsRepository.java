/*
 * Loads another user's personal center through the "search_personal_center" API, sending both the
 * logged-in user's id and the searched id. It also supplies a local list of zeroed achievement
 * placeholders. API errors are forwarded to the callback unchanged.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.util.Log;

import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.personal.po.Achievement;
import com.evlalia.learn.model.personal.po.PersonalDetails;

import java.util.ArrayList;
import java.util.List;

public class PersonalDetailsRepository extends FriendRelationModel implements PersonalDetailsContract.Model {
    @Override
    public void loadPersonalDetails(String targetUserId, final ResultCallback<PersonalDetails> callback) {
        execute(createParameter("search_personal_center").put("userId", UserManager.getUserId()).put("searchUserId", targetUserId), new LearnCallback<PersonalDetails>() {
            @Override
            public void onNext(@Nullable Object tag, @Nullable PersonalDetails result) {
                handleDetails(tag, result);
            }

            public void handleDetails(@Nullable Object tag, PersonalDetails details) {
                Log.i("searchUserId", details.toString());
                callback.onSuccess(details);
            }

            @Override
            public void onError(@Nullable Object tag, final String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public List<Achievement> getAchievements() {
        List<Achievement> gameAchievements = new ArrayList<>();
        // Builds four placeholders from the first four GameResources.gameKeys without any network
        // call, one fewer than GameAchievementRepository's default list. Each has zero games and
        // level 0.
        for (int i = 0; i < 4; i++) {
            Achievement achievement = new Achievement();
            achievement.setGameName(GameResources.gameKeys[i]);
            achievement.setGameNum(0);
            achievement.setLevel(0);
            gameAchievements.add(achievement);
        }
        return gameAchievements;
    }
}
