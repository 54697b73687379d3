/*
 * Shows the finish screen for a group match. The player's place picks a theme of background,
 * headline, subtitle, button style, icon and gradient colours, and the room's ranking list fills a
 * horizontal RecyclerView. Views are looked up and the list is configured in onBindView, while the
 * data is applied in initViewLater after the base class has assigned gameData. The rematch button
 * replaces this screen with ReservePositionFragment.
 */
package com.evlalia.learn.ui.fragment.game.complete;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.PlayerInfo;
import com.evlalia.learn.ui.adapter.game.MakeGroupRankingAdapter;
import com.evlalia.learn.ui.fragment.game.party.ReservePositionFragment;
import android.support.v7.widget.DividerItemDecoration;
import com.evlalia.learn.ui.widget.GradientTextView;

import java.util.List;

public class MakeGroupFragment extends GameCompleteFragment implements View.OnClickListener {

    protected ImageView iv_ranking_icon;
    protected TextView tv_fame;
    protected TextView tv_sub_fame;
    protected GradientTextView tv_achievement;
    protected RecyclerView rv_ranking;
    protected Button btn_rmrematch;
    /**
     * Root container whose background changes with the player's place.
     */
    protected View contentView;

    @Override
    public Object setLayout() {
        return R.layout.fragment_make_group;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        iv_ranking_icon = UiTool.findViewById(rootView, R.id.iv_ranking_icon);
        tv_fame = UiTool.findViewById(rootView, R.id.tv_fame);
        tv_sub_fame = UiTool.findViewById(rootView, R.id.tv_sub_fame);
        tv_achievement = UiTool.findViewById(rootView, R.id.tv_achievement);
        rv_ranking = UiTool.findViewById(rootView, R.id.rv_ranking);
        btn_rmrematch = UiTool.findViewById(rootView, R.id.btn_rmrematch);
        contentView = UiTool.findViewById(rootView, R.id.contentView);
        btn_rmrematch.setOnClickListener(this);
        // Ranking entries run left to right, with the make_group_divider drawable drawn between
        // neighbours.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_ranking.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL);
        dividerItemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.make_group_divider));
        rv_ranking.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void initViewLater() {
        super.initViewLater();
        // Runs after super so that gameData is already set; called any earlier, it would read a
        // null field.
        showRankingData();

    }

    /**
     * The place is zero-based. 0 gets the champion theme, 1 and 2 share the middle theme and
     * differ only in subtitle, and anything else, such as 3 or -1, gets the chin-up theme. Because
     * Bundle.getInt returns 0 for a missing key, a bundle without "ranking" shows the champion
     * theme.
     */
    protected void showRankingData() {
        btn_rmrematch.setText(R.string.label_one_more_time);
        int ranking = gameData.getBundle().getInt("ranking");
        String militaryExploits = gameData.getBundle().getString("militaryExploits");
        Resources resources = getResources();
        switch (ranking) {
            case 0:
                contentView.setBackgroundResource(R.drawable.bg_champion);
                tv_fame.setText(R.string.label_congratulation);
                tv_sub_fame.setText(R.string.label_sub_congratulation);
                btn_rmrematch.setBackgroundResource(R.drawable.bg_congratulation_btn);
                iv_ranking_icon.setImageResource(R.mipmap.ic_congratulation);
                tv_achievement.setGradient(resources.getColor(R.color.congratulation_start_color), resources.getColor(R.color.congratulation_end_color));
                break;
            case 1:
            case 2:
                contentView.setBackgroundResource(R.drawable.bg_middle);
                tv_fame.setText(R.string.label_wonderful);
                tv_sub_fame.setText(ranking == 1 ? R.string.label_sub_wonderful : R.string.label_sub_wonderful_3);
                btn_rmrematch.setBackgroundResource(R.drawable.bg_wonderful_btn);
                iv_ranking_icon.setImageResource(R.mipmap.ic_wonderful);
                tv_achievement.setGradient(resources.getColor(R.color.wonderful_start_color), resources.getColor(R.color.wonderful_end_color));
                break;
            default:
                contentView.setBackgroundResource(R.drawable.bg_unfinished);
                tv_fame.setText(R.string.label_chin_up);
                tv_sub_fame.setText(R.string.label_sub_chin_up);
                btn_rmrematch.setBackgroundResource(R.drawable.bg_chin_up_btn);
                iv_ranking_icon.setImageResource(R.mipmap.ic_chin_up);
                tv_achievement.setGradient(resources.getColor(R.color.chin_up_start_color), resources.getColor(R.color.chin_up_end_color));
                break;
        }

        // The player list goes to the adapter and is then removed from the bundle, so it is read
        // only once; a missing key passes null to the adapter.
        List<PlayerInfo> rankingPlayers = (List<PlayerInfo>) gameData.getBundle().getSerializable("roomRankingPlayer");
        rv_ranking.setAdapter(new MakeGroupRankingAdapter(getContext(), rankingPlayers));
        gameData.getBundle().remove("roomRankingPlayer");
        // militaryExploits fills the placeholder of the achievement hint; if the key is missing,
        // getString returns null and the text shows the word null.
        tv_achievement.setText(getString(R.string.label_achievement_hint, militaryExploits));
    }


    @Override
    public void onClick(View view) {
        // Only the rematch button is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_rmrematch:
                startWithPop(ReservePositionFragment.newInstance());
                break;
        }
    }
}
