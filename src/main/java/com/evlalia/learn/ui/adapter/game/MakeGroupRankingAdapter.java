/*
 * Lays out PlayerInfo ranking items in a RecyclerView. Each item's width is fixed at construction
 * from the player count: fewer than four players split a 296dp span into three, and four or more
 * split it into 3.5. convert applies that width, the avatar, the name and the answer count, and
 * marks the first position with a tag.
 */
package com.evlalia.learn.ui.adapter.game;

import android.content.Context;
import android.widget.ImageView;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.PlayerInfo;
import com.evlalia.learn.utils.picasso.PicassoUtil;

import java.util.List;

/**
 * Basic ranking class
 */
public class MakeGroupRankingAdapter extends CommonAdapter<PlayerInfo> {

    /**
     * Protected so that subclasses can apply the same width in their own convert.
     */
    protected int optionSize;

    public MakeGroupRankingAdapter(Context context, List<PlayerInfo> datas) {
        super(context, R.layout.make_group_ranking_item, datas);
        int alwaysSize = DimenUtil.dip2px(context, 296); // 除去两边边距的距离
        // Example: with a 296dp span of 888 px, three players get 296 px each. Five players get
        // (int)(888 / 3.5) = 253 px each.
        if (datas.size() < 4) {
            // 如果只有三个人就构建三个屏宽
            optionSize = (alwaysSize / 3);
        } else {
            // 超过四个就显示3.5个屏宽
            optionSize = (int) (alwaysSize / 3.5);
        }
    }

    @Override
    protected void convert(ViewHolder viewHolder, PlayerInfo item, int position) {
        // Each item view's width is forced to optionSize on every bind.
        viewHolder.getConvertView().getLayoutParams().width = optionSize;
        PicassoUtil.showUserIcon(mContext, item.getHeadImage(), item.getSex(), (ImageView) viewHolder.getView(R.id.iv_user_icon));

        viewHolder.setText(R.id.tv_user_name, item.getNickName());

        viewHolder.setText(R.id.tv_item_achievement, String.valueOf(item.getAnswerNumber()));


        // Only position 0 shows the first tag, so the order of datas is treated as the ranking.
        viewHolder.setVisible(R.id.iv_first_tag, position == 0);
    }
}
