/*
 * Shows game history rows with game name, day of last update, mode, grade, icon and, when nonzero,
 * the reward coins. For the game at gameKeys[3], the grade is elapsed milliseconds shown as mm:ss.
 * Other games show the grade text as is. An empty grade, or for the timed game a negative or
 * non-numeric one, shows the unfinished label.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.po.GameRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GameRecordAdapter extends CommonAdapter {
    private SimpleDateFormat dateFormat;
    private String unfinishedText;

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindRecord(holder, (GameRecord) o, position);
    }

    public GameRecordAdapter(Context context, List data) {
        super(context, R.layout.game_record_item, data);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        unfinishedText = context.getString(R.string.label_unfinished);
    }

    protected void bindRecord(ViewHolder holder, GameRecord record, int position) {
        int min, sec;
        holder.setText(R.id.tv_game_name, GameResources.getGameNameByKey(record.getGameType()));
        // The update time is treated as epoch milliseconds and shown as year-month-day only.
        holder.setText(R.id.tv_game_date, dateFormat.format(new Date(record.getUpdateTime())));
        holder.setText(R.id.tv_game_mode, GameResources.getModeNameByKey(record.getGameMode()));
        if (record.getGameType().equals(GameResources.gameKeys[3])) {
            try {
                // A negative value marks an unfinished timed game.
                if (Integer.parseInt(record.getGrade()) < 0) {
                    holder.setText(R.id.tv_game_grade, unfinishedText);
                } else {
                    // Converts milliseconds to whole seconds, then splits them. For example,
                    // 125000 ms gives 125 s, which splits into min 2 and sec 5 and shows as 02:05.
                    // Minutes are not capped, so 61 minutes shows as 61:00.
                    min = Integer.parseInt(record.getGrade()) / 1000;
                    sec = min % 60;
                    min = min / 60;
                    holder.setText(R.id.tv_game_grade, TextUtils.isEmpty(record.getGrade()) ? unfinishedText : ((min < 10 ? "0" + min : min) + ":" + (sec < 10 ? "0" + sec : sec)));
                }
            } catch (NumberFormatException e) {
                // Empty, null or non-numeric grades for the timed game land here and show the
                // unfinished label.
                holder.setText(R.id.tv_game_grade, unfinishedText);
            }
        } else {
            holder.setText(R.id.tv_game_grade, TextUtils.isEmpty(record.getGrade()) ? unfinishedText : record.getGrade());
        }
        holder.setImageResource(R.id.iv_game_icon, GameResources.getGameIconByKey(record.getGameType()));
        
        // Reward text that is empty or exactly "0" hides the coin view. Visibility is set in both
        // branches because reused rows would otherwise keep their old state.
        if (TextUtils.isEmpty(record.getRewardCoin()) || record.getRewardCoin().equals("0")) {
            holder.setVisible(R.id.tv_record_coin, false);
        } else {
            holder.setText(R.id.tv_record_coin, record.getRewardCoin());
            holder.setVisible(R.id.tv_record_coin, true);
        }
    }
}
