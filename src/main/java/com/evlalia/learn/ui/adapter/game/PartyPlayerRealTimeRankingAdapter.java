/*
 * A RecyclerView adapter that fills party_ranking_real_time_item rows, in list order, with each
 * player's answer count and avatar.
 */
package com.evlalia.learn.ui.adapter.game;

import android.content.Context;
import android.widget.ImageView;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.PlayerInfo;
import com.evlalia.learn.utils.picasso.PicassoUtil;

import java.util.List;

public class PartyPlayerRealTimeRankingAdapter extends CommonAdapter<PlayerInfo> {

    public PartyPlayerRealTimeRankingAdapter(Context context, List<PlayerInfo> datas) {
        super(context, R.layout.party_ranking_real_time_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PlayerInfo playerInfo, int position) {
        // The answer count goes into the text straight from PlayerInfo, with no conversion.
        holder.setText(R.id.tv_number, playerInfo.getAnswerNumber());
        PicassoUtil.showUserIcon(mContext, playerInfo.getHeadImage(), playerInfo.getSex(), (ImageView) holder.getView(R.id.iv_user_icon));
    }

}
