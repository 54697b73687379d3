/*
 * Fills the inherited ranking result layout for a finished match from the game session's argument
 * Bundle. It shows a style chosen by ranking and answer count, the player list, and the earned
 * rank text. The main button is relabelled to return home and leaves through goBack.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import com.evlalia.learn.R;

import java.util.List;

/**
 * 比赛结果界面
 */
public class GameResultFragment extends RankingFragment {

    @Override
    protected void refreshResult() {
        rematchButton.setText(R.string.label_return_home);

        // Bundle.getInt gives 0 for a missing key, so an absent ranking shows the first-place
        // style.
        int ranking = gameSession.getArguments().getInt("ranking");
        // 获得资源
        Resources resources = getResources();
        String militaryExploits = gameSession.getArguments().getString("militaryExploits"); // 获得的军衔
        // 答对数量为 -1 时
        if (gameSession.getArguments().getInt("rightNumber") == -1) {
            contentView.setBackgroundResource(R.drawable.bg_unfinished);
            fameText.setText(R.string.label_chin_up);
            subFameText.setText(R.string.label_sub_chin_up);
            rematchButton.setBackgroundResource(R.drawable.bg_chin_up_btn);
            rankingIcon.setImageResource(R.mipmap.ic_chin_up);
            // 变色字体 渐变颜色
            achievementText.setGradient(resources.getColor(R.color.chin_up_start_color), resources.getColor(R.color.chin_up_end_color));
        } else {
            // Rankings are zero based: 0 is first place, and 1 and 2 share one look that differs
            // only in its subtitle. Anything else, for example 5 or a negative value, gets the
            // same encouragement style as the unfinished case.
            switch (ranking) {
                case 0:    // 第一名
                    contentView.setBackgroundResource(R.drawable.bg_champion);
                    fameText.setText(R.string.label_congratulation);
                    subFameText.setText(R.string.label_sub_congratulation);
                    rematchButton.setBackgroundResource(R.drawable.bg_congratulation_btn);
                    rankingIcon.setImageResource(R.mipmap.ic_congratulation);
                    // 变色字体
                    achievementText.setGradient(resources.getColor(R.color.congratulation_start_color), resources.getColor(R.color.congratulation_end_color));
                    break;
                case 1:   // 第二名
                case 2:  // 第三名
                    contentView.setBackgroundResource(R.drawable.bg_middle);
                    fameText.setText(R.string.label_wonderful);
                    if (ranking == 1) {
                        subFameText.setText(R.string.label_sub_wonderful);
                    } else {
                        subFameText.setText(R.string.label_sub_wonderful_3);
                    }
                    rematchButton.setBackgroundResource(R.drawable.bg_wonderful_btn);
                    rankingIcon.setImageResource(R.mipmap.ic_wonderful);
                    // 变色字体
                    achievementText.setGradient(resources.getColor(R.color.wonderful_start_color), resources.getColor(R.color.wonderful_end_color));
                    break;
                default:
                    contentView.setBackgroundResource(R.drawable.bg_unfinished);
                    fameText.setText(R.string.label_chin_up);
                    subFameText.setText(R.string.label_sub_chin_up);
                    rematchButton.setBackgroundResource(R.drawable.bg_chin_up_btn);
                    rankingIcon.setImageResource(R.mipmap.ic_chin_up);
                    // 变色字体
                    achievementText.setGradient(resources.getColor(R.color.chin_up_start_color), resources.getColor(R.color.chin_up_end_color));
                    break;
            }
        }

        // 获得 参赛者列表
        List playerGameInfoList = (List) gameSession.getArguments().getSerializable("roomRankingPlayer");
        // 列表显示
        rankingList.setAdapter(new PlayingTimeAdapter(getContext(), playerGameInfoList, gameSession.getArguments().getInt("Clearing", 0)));
        // The player list is removed from the arguments once the adapter has it. "Clearing"
        // defaults to 0 when absent.
        gameSession.getArguments().remove("roomRankingPlayer");

        // 显示 军衔信息
        achievementText.setText(getString(R.string.label_achievement_hint, militaryExploits));
    }

    @Override
    public void onClick(View v) {
        // Only the main button is handled; it now reads as return home and leaves through goBack.
        switch (v.getId()) {
            case R.id.btn_rmrematch: // 返回首页
                goBack();
                break;
            default:
                break;
        }
    }
}
