/*
 * Fills reserve_position_item rows for each PlayerInfo with an avatar, a nickname and a status
 * label. The status text is looked up from a string array by the player's state value.
 */
package com.evlalia.learn.ui.adapter.game;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.PlayerInfo;
import com.evlalia.learn.utils.picasso.PicassoUtil;

import java.util.List;

/**
 * A Adapter to view position
 */
public class ReservePositionAdapter extends CommonAdapter<PlayerInfo> {
    private String[] gamerStatusArray;

    public ReservePositionAdapter(Context context, List<PlayerInfo> datas) {
        super(context, R.layout.reserve_position_item, datas);
        // The gamer_status array is loaded once here. A player's state value is used as an index
        // into it.
        gamerStatusArray = context.getResources().getStringArray(R.array.gamer_status);
    }

    @Override
    protected void convert(ViewHolder viewHolder, PlayerInfo item, int position) {

        PicassoUtil.showUserIcon(mContext, item.getHeadImage(), item.getSex(), (ImageView) viewHolder.getView(R.id.iv_user_icon));
        // A null or empty nickname shows the fixed text 测试 instead.
        viewHolder.setText(R.id.tv_user_name, TextUtils.isEmpty(item.getNickName()) ? "测试" : item.getNickName());
        TextView tv_reserve_position = (TextView) viewHolder.getView(R.id.cb_reserve_position);
        // 设置玩家状态
        tv_reserve_position.setText(gamerStatusArray[mDatas.get(position).getState()]);
    }

}
