/*
 * Sends finished-game data to the server and turns the returned award into rows for a display
 * list. Each submitGameCompleteData overload first stores gameIndex in a field, and the party
 * variant also stores the room position. It then posts add_game_num, and on reply it rebuilds
 * bonusExperienceList before passing the award to the listener. Because of this order,
 * getBonusExperienceList is meant to be read inside or after onSucceed. addGameRecord only logs
 * its outcome, and destroy drops the Context.
 */
package com.evlalia.learn.model.game;

import android.content.Context;
import android.util.Log;

import com.evlalia.learn.R;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.NetWorkModel;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnGameCompleteAwardListener;
import com.evlalia.learn.model.callback.OnStringListener;
import com.evlalia.learn.model.game.po.BonusExperience;
import com.evlalia.learn.model.game.po.GameCompleteAward;
import com.evlalia.learn.model.personal.AchievementsFlag;

import java.util.ArrayList;
import java.util.List;

public class GameCompleteModel extends NetWorkModel {

    protected Context mContext;
    /**
     * A new list is built on each successful submit reply; the field is null until the first
     * reply.
     */
    private List<BonusExperience> bonusExperienceList;
    /**
     * When true, the experience-count row uses the ranking-position wording instead of the generic
     * bonus-experience label.
     */
    private boolean isParty;
    /**
     * Zero-based room position from the party submit. It indexes R.array.number for the ranking
     * label, while the server receives this value plus one.
     */
    private int num;
    /**
     * Set by both submits before sending and read when the reply arrives, so a second submit
     * before the first reply changes the fields that the earlier reply's labels use.
     */
    private int gameIndex;

    public GameCompleteModel(Context context) {
        this.mContext = context;
    }

    /**
     * Posts add_game_record with the user, game type and mode; success and error are only written
     * to the log.
     */
    public void addGameRecord(String userId, String gameType, String gameMode, OnStringListener onStringListener) {
        execute(createParameter("add_game_record").addParameter("userId", userId)
                .addParameter("gameType", gameType).addParameter("gameMode", gameMode), new LearnCallback<String>() {
            @Override
            public void onNext(Object tag, String message) {
                Log.i(TAG, "添加游戏记录成功");
            }

            @Override
            public void onError(Object tag, String errorCode, String errorMessage) {
                Log.i(TAG, errorCode + " " + errorMessage);
            }
        });
    }

    /**
     * Party variant: sends num as roomNumber + 1 and lastPlayer as false. For example, roomNumber
     * 2 is sent as 3, while the ranking label later uses array entry 2.
     */
    public void submitGameCompleteData(int gameIndex, String grade, int roomNumber, String roomId, OnGameCompleteAwardListener onGameCompleteAward) {
        this.gameIndex = gameIndex;
        this.num = roomNumber;
        this.isParty = true;
        execute(createParameter("add_game_num").addParameter("userId", Learn.getUserId())
                .addParameter("grade", grade).addParameter("num", roomNumber + 1).addParameter("lastPlayer", false)
                .addParameter("roomId", roomId), new LearnCallback<GameCompleteAward>() {
            @Override
            public void onNext(Object tag, GameCompleteAward gameCompleteAward) {
                // Runs before onSucceed so the listener can read getBonusExperienceList straight
                // away.
                createBonusExperienceData(gameCompleteAward);
                onGameCompleteAward.onSucceed(gameCompleteAward);
            }

            @Override
            public void onError(Object tag, String errorCode, String errorMessage) {
                onGameCompleteAward.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Solo variant: isParty false makes the experience row use the generic bonus label, so any num
     * left by an earlier party call is not read.
     */
    public void submitGameCompleteData(int gameIndex, String grade, OnGameCompleteAwardListener onGameCompleteAward) {
        this.gameIndex = gameIndex;
        this.isParty = false;
        Log.i("grade", grade);
        execute(createParameter("add_game_num").addParameter("userId", Learn.getUserId())
                .addParameter("grade", grade), new LearnCallback<GameCompleteAward>() {
            @Override
            public void onNext(Object tag, GameCompleteAward gameCompleteAward) {
                createBonusExperienceData(gameCompleteAward);
                onGameCompleteAward.onSucceed(gameCompleteAward);
            }

            @Override
            public void onError(Object tag, String errorCode, String errorMessage) {
                onGameCompleteAward.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Adds up to three rows in a fixed order: record break when flagged, numEmpiric when nonzero,
     * then the achievement when nonzero.
     */
    private void createBonusExperienceData(GameCompleteAward gameCompleteAward) {
        try {
            bonusExperienceList = new ArrayList<>();
            if (gameCompleteAward.isBreakRecord())
                bonusExperienceList.add(getBonusExperience(R.mipmap.ic_record_breaking_dialog, mContext.getString(R.string.label_record_breaking_dialog), gameCompleteAward.getBreakRecordEmpiric()));
            if (0 != gameCompleteAward.getNumEmpiric())
                bonusExperienceList.add(getBonusExperience(R.mipmap.ic_ranking_dialog, isParty ? mContext.getString(R.string.label_ranking, mContext.getResources().getStringArray(R.array.number)[num]) : mContext.getString(R.string.label_bonus_experience_value), gameCompleteAward.getNumEmpiric()));
            // achievementName is one-based here: a value of 1 looks up achievement index 0, and
            // that name is appended to the game name taken from gameIndex.
            if (0 != gameCompleteAward.getAchievementEmpiric())
                bonusExperienceList.add(getBonusExperience(R.mipmap.ic_achievement_dialog, GameFlags.gameIndexToGameName(gameIndex) + AchievementsFlag.achievementsIndexToName(gameCompleteAward.getAchievementName() - 1), gameCompleteAward.getAchievementEmpiric()));
        } catch (NullPointerException e) {
            Log.i("NullPointerException", e.getMessage());
        }
    }

    public List<BonusExperience> getBonusExperienceList() {
        return bonusExperienceList;
    }

    /**
     * Wraps one display row; the experience is prefixed with a plus sign, so 15 becomes +15.
     */
    private BonusExperience getBonusExperience(int iconRes, String bonusToReason, int experience) {
        BonusExperience bonusExperience = new BonusExperience();
        bonusExperience.setIconRes(iconRes);
        bonusExperience.setBonusToReason(bonusToReason);
        bonusExperience.setExperience("+" + experience);
        return bonusExperience;
    }

    /**
     * Clears the Context after the base cleanup. If a reply still arrives and needs a label
     * string, it then goes through the NullPointerException handler in createBonusExperienceData.
     */
    @Override
    public void destroy() {
        super.destroy();
        mContext = null;
    }
}
