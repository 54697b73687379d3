/*
 * Fills in the sudoku group-game results screen from values that the parent MakeGroupFragment
 * keeps in gameData's bundle. showRankingData picks one of three visual themes. A failed run
 * (rightNumber of -1) and any placing past third share the "chin up" theme, ranking 0 gets the
 * champion theme, and rankings 1 and 2 share a middle theme that differs only in its subtitle. It
 * then binds the player ranking list and the achievement text. The button here closes the activity
 * rather than starting a rematch.
 */
package com.evlalia.learn.ui.fragment.game.complete.sudoku;

import android.content.res.Resources;
import android.view.View;

import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.PlayerInfo;
import com.evlalia.learn.ui.adapter.game.SudokuMakeGroupRankingAdapter;
import com.evlalia.learn.ui.fragment.game.complete.MakeGroupFragment;

import java.util.List;

/**
 * 数独的组团游戏成绩单
 */
public class SudokuMakeGroupFragment extends MakeGroupFragment {
    @Override
    protected void showRankingData() {
        // The label is set to return-home for every result, which matches onClick closing the
        // activity.
        btn_rmrematch.setText(R.string.label_return_home);
        int ranking = gameData.getBundle().getInt("ranking");
        Resources resources = getResources();
        String militaryExploits = gameData.getBundle().getString("militaryExploits");
        // This check comes before the ranking switch, so a failed run gets the encouragement theme
        // whatever its ranking. A missing "ranking" key reads as 0, so unless rightNumber is -1
        // the champion theme shows.
        if (gameData.getBundle().getInt("rightNumber") == -1) { //没通关
            contentView.setBackgroundResource(R.drawable.bg_unfinished);
            tv_fame.setText(R.string.label_chin_up);
            tv_sub_fame.setText(R.string.label_sub_chin_up);
            btn_rmrematch.setBackgroundResource(R.drawable.bg_chin_up_btn);
            iv_ranking_icon.setImageResource(R.mipmap.ic_chin_up);
            tv_achievement.setGradient(resources.getColor(R.color.chin_up_start_color),
                    resources.getColor(R.color.chin_up_end_color));
        } else {
            switch (ranking) {
                case 0: //冠军
                    contentView.setBackgroundResource(R.drawable.bg_champion);
                    tv_fame.setText(R.string.label_congratulation);
                    tv_sub_fame.setText(R.string.label_sub_congratulation);
                    btn_rmrematch.setBackgroundResource(R.drawable.bg_congratulation_btn);
                    iv_ranking_icon.setImageResource(R.mipmap.ic_congratulation);
                    tv_achievement.setGradient(resources.getColor(R.color.congratulation_start_color),
                            resources.getColor(R.color.congratulation_end_color));
                    break;
                case 1: //获得亚军
                case 2: //获得季军
                    contentView.setBackgroundResource(R.drawable.bg_middle);
                    tv_fame.setText(R.string.label_wonderful);
                    // Ranking 1 gets label_sub_wonderful and ranking 2 gets label_sub_wonderful_3;
                    // every other visual of the two placings is the same.
                    tv_sub_fame.setText(ranking == 1 ? R.string.label_sub_wonderful : R.string.label_sub_wonderful_3);
                    btn_rmrematch.setBackgroundResource(R.drawable.bg_wonderful_btn);
                    iv_ranking_icon.setImageResource(R.mipmap.ic_wonderful);
                    tv_achievement.setGradient(resources.getColor(R.color.wonderful_start_color),
                            resources.getColor(R.color.wonderful_end_color));
                    break;
                // Any ranking outside 0 to 2, negative values included, gets the same look as a
                // failed run.
                default: //没获得名次
                    contentView.setBackgroundResource(R.drawable.bg_unfinished);
                    tv_fame.setText(R.string.label_chin_up);
                    tv_sub_fame.setText(R.string.label_sub_chin_up);
                    btn_rmrematch.setBackgroundResource(R.drawable.bg_chin_up_btn);
                    iv_ranking_icon.setImageResource(R.mipmap.ic_chin_up);
                    tv_achievement.setGradient(resources.getColor(R.color.chin_up_start_color),
                            resources.getColor(R.color.chin_up_end_color));
                    break;
            }
        }
        // Bundle.getSerializable returns only Serializable, so the list type cannot be checked
        // here.
        @SuppressWarnings("unchecked")//bundle传输过来的
        List<PlayerInfo> rankingPlayers = (List<PlayerInfo>)
                gameData.getBundle().getSerializable("roomRankingPlayer");
        // "Clearing" falls back to 0 when the bundle lacks it.
        rv_ranking.setAdapter(new SudokuMakeGroupRankingAdapter(getContext(),
                rankingPlayers, gameData.getBundle().getInt("Clearing", 0)));
        // The list is dropped from the bundle once the adapter has it. A second call of
        // showRankingData would then read null for the list.
        gameData.getBundle().remove("roomRankingPlayer");
        // militaryExploits was read at the top and is formatted into the hint string here.
        tv_achievement.setText(getString(R.string.label_achievement_hint, militaryExploits));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_rmrematch: //返回首页
                closeActivity();
                break;
            default:
                break;
        }
    }
}
