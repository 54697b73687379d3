/*
 * Ranking strip for sudoku results. It reuses the parent's item width but formats the achievement
 * cell itself. A zero answer number shows a label chosen by clearing. Any other number is turned
 * into elapsed time as mm:ss, and text that does not parse as a number shows the unfinished label.
 */
package com.evlalia.learn.ui.adapter.game;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.PlayerInfo;
import com.evlalia.learn.utils.picasso.PicassoUtil;

import java.util.List;

public class SudokuMakeGroupRankingAdapter extends MakeGroupRankingAdapter {

    /**
     * When clearing is 1, a zero answer number shows the unfinished label. Any other clearing
     * value shows the playing label.
     */
    private int clearing;
    private String unfinished, // 未完成
            playing;//游戏中

    public SudokuMakeGroupRankingAdapter(Context context, List<PlayerInfo> datas, int clearing) {
        super(context, datas);
        this.clearing = clearing;

        unfinished = context.getString(R.string.label_unfinished);
        playing = context.getString(R.string.label_playing);
    }

    @Override
    protected void convert(ViewHolder viewHolder, PlayerInfo item, int position) {
        // Repeats the parent's width and first-tag binding because this convert replaces the
        // parent's version and does not call it.
        viewHolder.getConvertView().getLayoutParams().width = optionSize;
        PicassoUtil.showUserIcon(mContext, item.getHeadImage(), item.getSex(), (ImageView) viewHolder.getView(R.id.iv_user_icon));

        viewHolder.setText(R.id.tv_user_name, item.getNickName());
        viewHolder.setVisible(R.id.iv_first_tag, position == 0);
        try {
            if (Integer.parseInt(item.getAnswerNumber()) == 0) {
                if (clearing == 1) {
                    viewHolder.setText(R.id.tv_item_achievement, unfinished);
                } else {
                    viewHolder.setText(R.id.tv_item_achievement, playing);
                }
            } else {
                // 剩余秒数换算为已用时间，显示为 mm:ss
                int elapsedTime = 1200 - Integer.parseInt(item.getAnswerNumber());
                int s = elapsedTime % 60;
                int m = elapsedTime / 60;
                viewHolder.setText(R.id.tv_item_achievement,
                        TextUtils.isEmpty(item.getAnswerNumber()) ? unfinished : (m < 10 ? "0" + m : m) + ":" + (s < 10 ? "0" + s : s));
            }
        } catch (NumberFormatException ex) {
            // Also covers a null or non-numeric answer number.
            viewHolder.setText(R.id.tv_item_achievement, unfinished);

        }
    }
}
