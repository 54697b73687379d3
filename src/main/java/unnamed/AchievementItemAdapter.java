/*
 * Fills one list row per achievement with a game-specific icon, a title made of game name plus
 * tier name, and a condition line. At level 0 the row shows the gray icon and the first tier name.
 */
package unnamed;

import android.content.Context;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.Achievement;

import java.util.List;

public class AchievementItemAdapter extends CommonAdapter {
    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindAchievement(holder, (Achievement) o, position);
    }

    public AchievementItemAdapter(Context context, List data) {
        super(context, R.layout.personal_details_achievement_item, data);
    }

    protected void bindAchievement(ViewHolder holder, Achievement achievement, int position) {
        int imageId = R.mipmap.gray_b;
        String achievementName = AchievementResources.getAchievementName(0);
        int level = achievement.getLevel();
        // A nonzero level maps to index level - 1 in both the game's icon table and the tier
        // names, so level 3 uses the third entry of each.
        if (!(level == 0)) {
            imageId = AchievementResources.largeIcons[GameResources.getGameIndex(achievement.getGameName())][level -
                    1];
            achievementName = AchievementResources.getAchievementName(level - 1);
        }
        String title = GameResources.getGameNameByKey(achievement.getGameName()) + achievementName;
        holder.setImageResource(R.id.iv_achievement_icon, imageId);
        holder.setText(R.id.tv_game_achievement, title);
        // Here the condition is filled with the played-game count, not with a score threshold as
        // in AchievementDelegate.
        holder.setText(R.id.tv_achievement_condition, mContext.getString(R.string.title_achievement_condition, ""
                + achievement.getGameNum()));

    }
}
