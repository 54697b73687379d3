/*
 * Binds the tier entries built by AchievementViewDelegate into a horizontal recycler list. It
 * colors only the tiers that are reached and shows each entry's prepared condition text.
 */
package com.evlalia.learn.ui.adapter.user.achievement;

import android.content.Context;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.personal.AchievementsFlag;
import com.evlalia.learn.model.personal.po.SingleGameAllAchievement;

import java.util.List;

/**
 * 单个游戏所有成就adapter
 */
public class AllGameAchievementAdapter extends CommonAdapter<SingleGameAllAchievement> {
    public AllGameAchievementAdapter(Context context, List<SingleGameAllAchievement> datas) {
        super(context, R.layout.all_game_achievement_item, datas);
    }
    @Override
    protected void convert(ViewHolder holder, SingleGameAllAchievement singleGameAllAchievement , int position) {

        // A tier with itemIndex i is reached when level is at least i + 1. With level 1, only tier
        // 0 gets its colored icon from the game's row, while tiers 1 to 3 stay gray. The icon
        // stored on the entry is not read here.
        if (singleGameAllAchievement.getLevel() < singleGameAllAchievement.getItemIndex() + 1) {
            holder.setImageResource(R.id.iv_achievement_icon, R.mipmap.gray_s);
        } else {
            holder.setImageResource(R.id.iv_achievement_icon,
                    AchievementsFlag.ALL_ACHIEVEMENT_ICON[singleGameAllAchievement.getGameIndex()][singleGameAllAchievement.getItemIndex()]);
        }

        holder.setText(R.id.tv_game_achievement,
                GameFlags.gameIndexToGameName(singleGameAllAchievement.getGameIndex()) + AchievementsFlag.achievementsIndexToName(singleGameAllAchievement.getItemIndex()));
        // The condition string is computed when the entries are built, so binding does not
        // recompute it from gameNum.
        holder.setText(R.id.tv_achievement_condition,
                singleGameAllAchievement.getAchievementCondition());
    }
}
