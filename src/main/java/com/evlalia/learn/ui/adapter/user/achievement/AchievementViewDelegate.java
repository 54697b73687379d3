/*
 * Renders one achievement row in a multi-type recycler list: a header showing a game's current
 * achievement, plus a nested horizontal list of that game's four achievement tiers. convert fills
 * the header and builds the nested list only on the first bind, guarded by isLoad. Tapping a tier
 * in the nested list calls back into onItemClick. onItemClick rewrites the header for the tapped
 * tier through the same views captured at bind time.
 */
package com.evlalia.learn.ui.adapter.user.achievement;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.baseadapter.recyclerview.MultiItemTypeAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ItemViewDelegate;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.personal.AchievementsFlag;
import com.evlalia.learn.model.personal.po.Achievement;
import com.evlalia.learn.model.personal.po.SingleGameAllAchievement;

import java.util.ArrayList;
import java.util.List;

public class AchievementViewDelegate implements ItemViewDelegate<Achievement>, MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Set after the first convert; later binds return without touching any view, so the header and
     * the nested list are set up only once per delegate instance.
     */
    private boolean isLoad;
    /**
     * The single adapter position this delegate claims in isForViewType.
     */
    private int index;

    private BaseActivity context;
    //成就图标
    private ImageView iv_achievement_icon;
    //游戏成就
    private TextView tv_game_achievement;
    //达成条件
    private TextView tv_achievement_condition;

    /**
     * Backing list of the nested adapter, filled once by initAllGameAchievementData and read by
     * position in onItemClick, so its order must match the nested adapter's positions.
     */
    private List<SingleGameAllAchievement> singleGameAllAchievements;

    /**
     * @param context baseActivity
     * @param index   第几行
     */
    public AchievementViewDelegate(BaseActivity context, int index) {
        singleGameAllAchievements = new ArrayList<>();
        this.context = context;
        this.index = index;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.game_achievement_item;
    }

    @Override
    public boolean isForViewType(Achievement item, int position) {
        // Matches on position alone and ignores the item, so each delegate instance owns exactly
        // one row.
        return position == index;
    }

    @Override
    public void convert(ViewHolder holder, Achievement achievement, int position) {
        // Views are kept in fields because onItemClick later updates the header without a holder.
        if (!isLoad) {
            iv_achievement_icon = holder.getView(R.id.iv_achievement_icon);
            tv_game_achievement = holder.getView(R.id.tv_game_achievement);
            tv_achievement_condition = holder.getView(R.id.tv_achievement_condition);

            // The defaults describe a game at level 0: a gray icon and the first tier's name and
            // threshold.
            int achievementIcon = R.mipmap.gray_b;
            String gameAchievement = AchievementsFlag.achievementsIndexToName(0);
            String achievementCondition = context.getString(R.string.title_achievement_condition, "" + AchievementsFlag.ACHIEVEMENT_CONDITION_NUM[0]);
            // A nonzero level is 1-based, so level 2 reads the icon, name and threshold at index
            // 1.
            if (achievement.getLevel() != 0) {
                achievementIcon = AchievementsFlag.ACHIEVEMENT_ICON[GameFlags.gameTypeToGameIndex(achievement.getGameName())][achievement.getLevel() - 1];
                gameAchievement = AchievementsFlag.achievementsIndexToName(achievement.getLevel() - 1);
                achievementCondition = context.getString(R.string.title_achievement_condition, "" + AchievementsFlag.ACHIEVEMENT_CONDITION_NUM[achievement.getLevel() - 1]);
            }
            // In both cases the game name is put in front of the tier name.
            gameAchievement = GameFlags.gameTypeToGameName(achievement.getGameName()) + gameAchievement;
            setTitle(achievementIcon, gameAchievement, achievementCondition);
            initAllGameAchievementData((RecyclerView) holder.getView(R.id.rv_all_achievement),
                    GameFlags.gameTypeToGameIndex(achievement.getGameName()), achievement.getLevel(), achievement.getGameNum());
            isLoad = true;
        }
    }

    private void setTitle(int achievementIcon, String gameAchievement, String achievementCondition) {
        iv_achievement_icon.setImageResource(achievementIcon);
        tv_game_achievement.setText(gameAchievement);
        tv_achievement_condition.setText(achievementCondition);
    }

    private void initAllGameAchievementData(RecyclerView recyclerView, int gameIndex, int level, int gameNum) {
        // Builds one entry per tier, i from 0 to 3. Each entry carries the game's current level so
        // the nested adapter can compare it with itemIndex to decide whether the tier is reached.
        for (int i = 0; i < 4; i++) {
            SingleGameAllAchievement singleGameAllAchievement = new SingleGameAllAchievement();
            singleGameAllAchievement.setGameIndex(gameIndex);
            singleGameAllAchievement.setLevel(level);
            singleGameAllAchievement.setItemIndex(i);
            int achievementIcon = R.mipmap.gray_s;
            if (level != 0) {
                achievementIcon = AchievementsFlag.ALL_ACHIEVEMENT_ICON[gameIndex][level - 1];
            }

            singleGameAllAchievement.setAchievementIcon(achievementIcon);
            singleGameAllAchievement.setAchievementName(GameFlags.gameIndexToGameName(gameIndex) + AchievementsFlag.ACHIEVEMENTS_NAME[i]);
            // With a threshold of 10 and gameNum 7, the text reports the difference 3. Once
            // gameNum reaches the threshold, the satisfied text is used instead.
            if (gameNum < AchievementsFlag.ACHIEVEMENT_CONDITION_NUM[i]) {
                singleGameAllAchievement.setAchievementCondition(
                        context.getString(R.string.title_achievement_condition_difference, "" + (AchievementsFlag.ACHIEVEMENT_CONDITION_NUM[i] - gameNum)));
            } else {
                singleGameAllAchievement.setAchievementCondition(context.getString(R.string.title_achievement_condition_satisfy));
            }
            singleGameAllAchievements.add(singleGameAllAchievement);
        }
        final AllGameAchievementAdapter allGameAchievementAdapter = new AllGameAchievementAdapter(context, singleGameAllAchievements);
        // The delegate itself listens, so a tap on a tier updates this row's header.
        allGameAchievementAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // A horizontal layout puts the tiers side by side.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(allGameAchievementAdapter);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Log.i("onItemClick",position+"**");
        // position indexes the same list that was handed to the nested adapter.
        SingleGameAllAchievement singleGameAllAchievement = singleGameAllAchievements.get(position);
        int achievementIcon = R.mipmap.gray_b;
        String gameAchievement = GameFlags.gameIndexToGameName(singleGameAllAchievement.getGameIndex()) + AchievementsFlag.achievementsIndexToName(singleGameAllAchievement.getItemIndex());
        String achievementCondition = context.getString(R.string.title_achievement_condition, "" + AchievementsFlag.ACHIEVEMENT_CONDITION_NUM[singleGameAllAchievement.getItemIndex()]);
        // A tier counts as reached when level is at least itemIndex + 1. For example, level 2
        // colors tiers 0 and 1 and leaves tiers 2 and 3 gray. The condition text shows the tier's
        // threshold, not the remaining difference.
        if (singleGameAllAchievement.getLevel() >= singleGameAllAchievement.getItemIndex() + 1) {
            achievementIcon = AchievementsFlag.ACHIEVEMENT_ICON[singleGameAllAchievement.getGameIndex()][singleGameAllAchievement.getItemIndex()];
        }
        setTitle(achievementIcon, gameAchievement, achievementCondition);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }
}
