/*
 * Binds each Achievement to a summary row of a list-view adapter: an icon, the game name joined
 * with the tier name, and the play count inside the condition text.
 */
package com.evlalia.learn.ui.adapter.user.achievement;

import android.content.Context;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.personal.AchievementsFlag;
import com.evlalia.learn.model.personal.po.Achievement;

import java.util.List;

/**
 * 成就页面adapter
 */
public class AchievementsPersonalDetailsAdapter extends CommonAdapter<Achievement> {
    public AchievementsPersonalDetailsAdapter(Context context, List<Achievement> datas) {
        super(context, R.layout.personal_details_achievement_item, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, Achievement achievement, int position) {
        // Level 0 falls back to a gray icon and the first tier's name. A nonzero level n picks the
        // icon and the name at index n - 1 for that game.
        int achievementIcon = R.mipmap.gray_b;
        String gameAchievement = AchievementsFlag.achievementsIndexToName(0);
        if (achievement.getLevel() != 0) {
            achievementIcon = AchievementsFlag.ACHIEVEMENT_ICON[GameFlags.gameTypeToGameIndex(achievement.getGameName())][achievement.getLevel() - 1];
            gameAchievement = AchievementsFlag.achievementsIndexToName(achievement.getLevel() - 1);
        }
        gameAchievement = GameFlags.gameTypeToGameName(achievement.getGameName()) + gameAchievement;
        viewHolder.setImageResource(R.id.iv_achievement_icon, achievementIcon);
        viewHolder.setText(R.id.tv_game_achievement, gameAchievement);
        // Unlike the tier threshold shown in the delegate's header, this row shows the game count
        // itself, with a fixed character placed before it.
        viewHolder.setText(R.id.tv_achievement_condition, mContext.getString(R.string.title_achievement_condition, "了" + achievement.getGameNum()));
    }
}
