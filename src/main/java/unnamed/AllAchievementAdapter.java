/*
 * Binds each tier entry that AchievementDelegate builds into the horizontal tier list. Each row
 * shows either the tier's small icon or a gray one, a title made of game name plus tier name, and
 * the precomputed condition text.
 */
package unnamed;

import android.content.Context;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.SingleGameAllAchievement;

import java.util.List;

/**
 * 游戏成就水平排列item
 */

public class AllAchievementAdapter extends CommonAdapter {

    public AllAchievementAdapter(Context context, List datas) {
        super(context, R.layout.all_game_achievement_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindItem(holder, (SingleGameAllAchievement) o, position);
    }

    protected void bindItem(ViewHolder holder, SingleGameAllAchievement all, int position) {
        // A tier counts as reached when level >= itemIndex + 1, so level 1 unlocks only tier 0.
        // The icon is chosen here by tier index rather than read from the icon stored on the
        // entry.
        if (all.getLevel() < all.getItemIndex() + 1) {
            holder.setImageResource(R.id.iv_achievement_icon, R.mipmap.gray_s);
        } else {
            holder.setImageResource(R.id.iv_achievement_icon, AchievementResources.smallIcons[all.getGameIndex()][all
                    .getItemIndex()]);
        }
        holder.setText(R.id.tv_game_achievement, GameResources.getGameName(all.getGameIndex()) + AchievementResources
                .getAchievementName(all.getItemIndex()));
        holder.setText(R.id.tv_achievement_condition, all.getAchievementCondition());
    }
}
