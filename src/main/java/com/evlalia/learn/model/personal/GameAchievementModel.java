/*
 * Fetches the current user's game achievements with a "game_achievement" request and passes a list
 * to the listener. If the reply is null or empty, or the request fails, onSucceed still receives a
 * placeholder list from getShamData. The listener's onError is therefore never called, and callers
 * see no failure path.
 */
package com.evlalia.learn.model.personal;

import android.util.Log;

import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.NetWorkModel;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnAchievementListener;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.personal.po.Achievement;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏成就模型
 */
public class GameAchievementModel extends NetWorkModel {

    public void getGameAchievement(final OnAchievementListener listener) {
        execute(createParameter("game_achievement")
                .addParameter("userId", Learn.getUserId()), new LearnCallback<List<Achievement>>() {
            @Override
            public void onNext(Object tag, List<Achievement> achievementList) {
                // Null and empty replies are treated alike; both fall back to the placeholder
                // list.
                if (achievementList == null || achievementList.isEmpty()) {
                    listener.onSucceed(getShamData());
                } else {
                    Log.i("onNext", achievementList.toString());
                    listener.onSucceed(achievementList);
                }
            }

            @Override
            public void onError(Object tag, String code, String message) {
                // A failed request is reported as a success with placeholder data, and the code
                // and message are dropped.
                listener.onSucceed(getShamData());
            }
        });
    }

    //模拟数据
    private List<Achievement> getShamData() {
        Achievement achievement;
        List<Achievement> achievementList = new ArrayList<>();
        // Builds four zeroed entries from indices 0–3 of GameFlags.GAME_TYPE, so that array needs
        // at least four elements or this throws.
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
