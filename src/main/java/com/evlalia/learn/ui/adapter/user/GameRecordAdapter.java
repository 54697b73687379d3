/*
 * Fills game record rows with the game's name, date, mode, grade, icon and coin reward. For the
 * game type GAME_TYPE[1], the grade is parsed as a number of remaining milliseconds and shown as
 * mm:ss. A negative or non-numeric grade shows the unfinished label. Other types show the grade
 * text as is, or the unfinished label when it is empty. The coin label is hidden when the reward
 * is empty or "0".
 */
package com.evlalia.learn.ui.adapter.user;

import android.content.Context;
import android.text.TextUtils;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.game.po.GameRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GameRecordAdapter extends CommonAdapter<GameRecord> {

    /**
     * Formats a date only, in the default locale and time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private String unfinished;

    public GameRecordAdapter(Context context, List<GameRecord> datas) {
        super(context, R.layout.game_record_item, datas);
        // The unfinished label is resolved once here rather than on every bind.
        unfinished = context.getString(R.string.label_unfinished);
    }

    @Override
    protected void convert(ViewHolder viewHolder, GameRecord item, int position) {

        viewHolder.setText(R.id.tv_game_name, GameFlags.gameTypeToGameName(item.getGameType()));
        // The update time is taken as epoch milliseconds by the Date constructor.
        viewHolder.setText(R.id.tv_game_date, sdf.format(new Date(item.getUpdateTime())));
        viewHolder.setText(R.id.tv_game_mode, GameFlags.modeTagToName(item.getGameMode()));
        if (item.getGameType().equals(GameFlags.GAME_TYPE[1])) {
            try {
                // A negative grade marks an unfinished game. Empty or non-numeric text throws
                // NumberFormatException, which the catch below turns into the same label.
                if (Integer.parseInt(item.getGrade()) < 0) {
                    viewHolder.setText(R.id.tv_game_grade, unfinished);
                } else {
                    // grade holds the remaining milliseconds of a 1200-second game
                    int sec = 1200 - Integer.parseInt(item.getGrade()) / 1000;
                    // Example: a grade of "1135000" gives 1135 whole seconds, so sec = 65, mm = 1
                    // and ss = 5. Integer division drops any leftover milliseconds.
                    int ss = sec % 60;
                    int mm = sec / 60;
                    // Each part is padded to two digits by hand, so the output looks like "01:05".
                    viewHolder.setText(R.id.tv_game_grade, TextUtils.isEmpty(item.getGrade()) ? unfinished : (mm < 10 ? "0" + mm : mm) + ":" + (ss < 10 ? "0" + ss : ss) + "");
                }
            } catch (NumberFormatException e) {
                // Non-numeric grades for this game type fall back to the unfinished label.
                viewHolder.setText(R.id.tv_game_grade, unfinished);
            }
        } else {
            viewHolder.setText(R.id.tv_game_grade, TextUtils.isEmpty(item.getGrade()) ? unfinished : item.getGrade());
        }

        viewHolder.setImageResource(R.id.iv_game_icon, GameFlags.gameTypeToGameIcon(item.getGameType()));
        // Only the exact string "0" counts as no reward, so a value like "00" would still be
        // shown.
        if (TextUtils.isEmpty(item.getRewardCoin()) || item.getRewardCoin().equals("0")) {
            viewHolder.setVisible(R.id.tv_record_coin, false);
        } else {
            viewHolder.setText(R.id.tv_record_coin, item.getRewardCoin());
            // Visibility is set explicitly because a recycled row may have had the label hidden.
            viewHolder.setVisible(R.id.tv_record_coin, true);
        }
    }

}
