/*
 * Looks up another user's personal centre, sending both the current user's id and the searched
 * user's id, and passes the PersonalDetails reply straight to the listener. It also exposes a
 * public builder for a zeroed four-entry achievement list, the same data GameAchievementModel uses
 * as its fallback.
 */
package com.evlalia.learn.model.personal;

import android.util.Log;

import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnPersonalDetailsListener;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.personal.po.Achievement;
import com.evlalia.learn.model.personal.po.PersonalDetails;

import java.util.ArrayList;
import java.util.List;

public class PersonalDetailsModel extends BaseFriendModel {

    public void searchPersonalCenter(String searchUserId, final OnPersonalDetailsListener listener) {
        execute(createParameter("search_personal_center")
                .addParameter("userId", Learn.getUserId())
                .addParameter("searchUserId", searchUserId), new LearnCallback<PersonalDetails>() {
            @Override
            public void onNext(Object tag, PersonalDetails personalDetails) {

                // Unlike the list-based models, there is no null or empty check here; the reply
                // goes to the listener as received.
                Log.i("searchUserId", personalDetails.toString());
                listener.onSucceed(personalDetails);
            }

            @Override
            public void onError(Object tag, String code, String message) {
                listener.onError(code, message);
            }
        });
    }

    //模拟数据
    public List<Achievement> getShamData() {
        Achievement achievement;
        List<Achievement> achievementList = new ArrayList<>();
        // GameFlags.GAME_TYPE must have at least four entries. Each entry starts with zero games
        // and level zero.
        for (int i = 0; i < 4; i++) {
            achievement = new Achievement();
            achievement.setGameName(GameFlags.GAME_TYPE[i]);
            achievement.setGameNum(0);
            achievement.setLevel(0);
            achievementList.add(achievement);
        }
        return achievementList;

    }
}
