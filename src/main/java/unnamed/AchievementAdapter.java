/*
 * Binds each achievement record to a share-screen list row, showing either an unlocked
 * achievement's name and icon or a locked placeholder with how many more games are still needed.
 * The record's game name picks a row of the large-icon table and its level picks a column, so the
 * level is treated as 1-based throughout.
 */
package unnamed;

import android.content.Context;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.complete.po.AchievementDetail;

import java.util.List;

/**
 * 游戏成就适配器
 */
public class AchievementAdapter extends CommonAdapter {
    public AchievementAdapter(Context context, List datas) {
        super(context, R.layout.share_game_achievement_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // The list is raw-typed, so every item must be an AchievementDetail or this cast throws
        // ClassCastException.
        bindAchievement(holder, (AchievementDetail) item, position);
    }

    protected void bindAchievement(ViewHolder holder, AchievementDetail data, int position) {
        if (data.isDeblocking()) {
            // Level 1 maps to index 0 in both the name lookup and the icon row, so a level of 0
            // would index -1 and throw.
            holder.setText(R.id.tv_game_achievement, GameResources.getGameNameByKey(data.getGameName()) +
                    AchievementResources.getAchievementName(data.getLevel() - 1));
            holder.setBackgroundRes(R.id.iv_achievement_icon, AchievementResources
                    .largeIcons[GameResources.getGameIndex(data.getGameName())][data.getLevel() - 1]);
            // Clearing the foreground drawable removes the lock overlay that a recycled row may
            // still carry from a locked item.
            holder.setImageDrawable(R.id.iv_achievement_icon, null);
        } else {
            // Shows the distance to the first threshold only; for example, a threshold of 10 with
            // 3 games played shows "7", and a negative result is not clamped.
            holder.setText(R.id.tv_game_achievement, mContext.getString(R.string.label_missing_number,
                    String.valueOf(AchievementResources.scoreThresholds[0] - data.getGameNum())));
            holder.setBackgroundRes(R.id.iv_achievement_icon, AchievementResources
                    .largeIcons[GameResources.getGameIndex(data.getGameName())][0]);
            holder.setImageResource(R.id.iv_achievement_icon, R.mipmap.ic_share_achievenment_lock);
        }
    }
}
