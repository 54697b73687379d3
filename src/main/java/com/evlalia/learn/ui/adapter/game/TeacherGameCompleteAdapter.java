/*
 * Shows a ranked list of friends. The row style depends on position: the first row gets a banner
 * background and white rank text, rows two and three share a second badge with yellow text, and
 * the rest use a third badge with grey text. Achievement strings come from a separate list read at
 * the same position, so that list must be at least as long as datas.
 */
package com.evlalia.learn.ui.adapter.game;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.Friend;
import com.evlalia.learn.utils.picasso.PicassoUtil;

import java.util.List;

public class TeacherGameCompleteAdapter extends CommonAdapter<Friend> {

    /**
     * textColorFirst is white. It also serves as the row background for every row except the
     * first.
     */
    private int textColorFirst,
            textColor1_2, textColorOther;
    private List<String> achievementList;

    public TeacherGameCompleteAdapter(Context context, List<Friend> datas,List<String> achievementList) {
        super(context, R.layout.teacher_game_complete_item, datas);
        this.achievementList = achievementList;
        textColorFirst = context.getResources().getColor(android.R.color.white);
        textColor1_2 = Color.parseColor("#ffd750");
        textColorOther = Color.parseColor("#cacbd7");
    }

    @Override
    protected void convert(ViewHolder viewHolder, Friend item, int position) {

        // Every branch sets the row background, because a reused row would otherwise keep the
        // first-place banner.
        switch (position) {
            case 0:
                viewHolder.getConvertView().setBackgroundResource(R.mipmap.bg_teacher_game_complete_ranking_first_banner);
                viewHolder.setBackgroundRes(R.id.tv_ranking_number, R.drawable.bg_teacher_game_complete_ranking_number_1);
                viewHolder.setTextColor(R.id.tv_ranking_number, textColorFirst);
                break;
            case 1:
            case 2:
                viewHolder.setBackgroundRes(R.id.tv_ranking_number, R.drawable.bg_teacher_game_complete_ranking_number_2);
                viewHolder.setTextColor(R.id.tv_ranking_number, textColor1_2);
                viewHolder.getConvertView().setBackgroundColor(textColorFirst);
                break;
            default:
                viewHolder.getConvertView().setBackgroundColor(textColorFirst);
                viewHolder.setTextColor(R.id.tv_ranking_number, textColorOther);
                viewHolder.setBackgroundRes(R.id.tv_ranking_number, R.drawable.bg_teacher_game_complete_ranking_number_3);
                break;
        }
        PicassoUtil.showUserIcon(mContext, item.getHeadImage(), item.getSex(), (ImageView) viewHolder.getView(R.id.iv_user_icon));
        // The rank shown is position plus one, so position 0 reads 1.
        viewHolder.setText(R.id.tv_ranking_number, String.valueOf(position + 1));
        viewHolder.setText(R.id.tv_user_name,item.getNickName());
        // Takes the achievement at the same index as the friend, so the two lists must stay in
        // matching order.
        viewHolder.setText(R.id.tv_achievement, achievementList.get(position));

    }
}
