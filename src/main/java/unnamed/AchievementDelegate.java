/*
 * Renders one achievement row, made of a header and a horizontal list of four tiers. The header
 * shows the current level's large icon, title and score condition. Each tier in the list shows its
 * own icon and its remaining-score hint. Each instance matches only the position given to its
 * constructor. A flag makes binding run once per instance; binding also keeps the header views, so
 * tapping a tier in the inner list can redraw the header for that tier through onItemClick.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalia.code.baseadapter.recyclerview.MultiItemTypeAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ItemViewDelegate;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.Achievement;
import com.evlalia.learn.model.personal.po.SingleGameAllAchievement;

import java.util.ArrayList;
import java.util.List;

public class AchievementDelegate implements MultiItemTypeAdapter.OnItemClickListener, ItemViewDelegate {
    private ImageView icon;
    private TextView titleView;
    private TextView conditionView;
    /**
     * Tier entries built by setupAllList. The list is also the inner adapter's data, so
     * onItemClick can index into it by position.
     */
    private List<SingleGameAllAchievement> allAchievements = new ArrayList<>();
    private Context context;
    private int gameIndex;
    /**
     * Set after the first bind. Later convert calls leave the row untouched, so the header views
     * and the tier list are built only once per delegate.
     */
    private boolean bound;

    public AchievementDelegate(Context context, int gameIndex) {
        this.context = context;
        this.gameIndex = gameIndex;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindAchievement(holder, (Achievement) o, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.game_achievement_item;
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        return matchesPosition((Achievement) o, position);
    }

    public boolean matchesPosition(Achievement achievement, int position) {
        // The achievement is ignored; only the index given at construction decides whether this
        // delegate handles the position.
        return position == gameIndex;
    }

    public void bindAchievement(ViewHolder holder, Achievement achievement, int position) {
        if (!bound) {
            // These defaults describe the first tier in its locked state and are kept when the
            // level is 0.
            int imageId = R.mipmap.gray_b;
            String title = AchievementResources.getAchievementName(0);
            icon = (ImageView) holder.getView(R.id.iv_achievement_icon);
            titleView = (TextView) holder.getView(R.id.tv_game_achievement);
            conditionView = (TextView) holder.getView(R.id.tv_achievement_condition);
            String condition = context.getString(R.string.title_achievement_condition,
                    "" + AchievementResources.scoreThresholds[0]);
            int level = achievement.getLevel();
            // A nonzero level selects index level - 1. For example, level 2 uses the second large
            // icon for that game, the second tier name and the second score threshold.
            if (level != 0) {
                imageId = AchievementResources.largeIcons[GameResources.getGameIndex(achievement.getGameName())][level - 1];
                title = AchievementResources.getAchievementName(level - 1);
                condition = context.getString(R.string.title_achievement_condition,
                        "" + AchievementResources.scoreThresholds[level - 1]);
            }

            showHeader(imageId, GameResources.getGameNameByKey(achievement.getGameName()) + title, condition);
            RecyclerView all = (RecyclerView) holder.getView(R.id.rv_all_achievement);
            // The tier list receives the raw level and the played-game count, not the level - 1
            // index used for the header.
            setupAllList(all, GameResources.getGameIndex(achievement.getGameName()), achievement.getLevel(), achievement
                    .getGameNum());

            bound = true;
        }
    }

    private void showHeader(int iconId, String title, String condition) {
        icon.setImageResource(iconId);
        titleView.setText(title);
        conditionView.setText(condition);
    }

    private void setupAllList(RecyclerView view, int index, int level, int gameNumber) {
        // Always exactly four tiers, indexed 0 to 3 into the tier names and score thresholds.
        for (int i = 0; i < 4; i++) {
            SingleGameAllAchievement all = new SingleGameAllAchievement();
            all.setGameIndex(index);
            all.setLevel(level);
            all.setItemIndex(i);
            int iconId = R.mipmap.gray_s;
            // The icon stored here depends only on the current level, so all four entries hold the
            // same icon.
            if (!(level == 0)) {
                iconId = AchievementResources.smallIcons[index][level - 1];
            }
            all.setAchievementIcon(iconId);
            all.setAchievementName(GameResources.getGameName(index) + AchievementResources.achievementNames[i]);
            Log.i("setTitle", all.getAchievementName());
            // Below a threshold, the condition shows the gap: a threshold of 50 with 30 games
            // gives 20. At or above the threshold, the satisfied text is shown.
            if (gameNumber < AchievementResources.scoreThresholds[i]) {
                all.setAchievementCondition(context.getString(R.string.title_achievement_condition_difference,
                        "" + (AchievementResources.scoreThresholds[i] - gameNumber)));
            } else {
                all.setAchievementCondition(context.getString(R.string.title_achievement_condition_satisfy));
            }
            // Entries are appended to the field list, which holds four items because binding runs
            // only once.
            allAchievements.add(all);
        }
        AllAchievementAdapter adapter = new AllAchievementAdapter(context, allAchievements);
        // This delegate listens for taps so it can redraw the header views it captured during
        // binding.
        adapter.setOnItemClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view.setLayoutManager(manager);
        view.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Log.i("onItemClick", position + "**");
        // The position indexes allAchievements directly, which matches the inner adapter's data
        // order.
        SingleGameAllAchievement achievement = allAchievements.get(position);
        String title = GameResources.getGameName(achievement.getGameIndex()) + AchievementResources.getAchievementName
                (achievement.getItemIndex());
        String condition = context.getString(R.string.title_achievement_condition, "" + AchievementResources
                .scoreThresholds[achievement.getItemIndex()]);
        // A tier counts as unlocked when level >= itemIndex + 1. For example, level 2 shows large
        // icons for tiers 0 and 1 and the gray icon for tiers 2 and 3.
        showHeader(achievement.getLevel() >= achievement.getItemIndex() + 1 ? AchievementResources.largeIcons[achievement
                .getGameIndex()][achievement.getItemIndex()] : R.mipmap.gray_b, title, condition);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long presses are not consumed.
        return false;
    }
}
