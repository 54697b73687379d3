/*
 * Binds a list of GameItem to main_game_item rows through CommonAdapter, with convert filling in
 * each row.
 */
package com.evlalia.learn.ui.adapter;

import android.content.Context;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.po.GameItem;

import java.util.List;

/**
 * 游戏界面数据展示适配器内容填充
 */
public class AllGameAdapter extends CommonAdapter<GameItem> {

    public AllGameAdapter(Context context, List<GameItem> datas) {
        super(context, R.layout.main_game_item, datas);

    }

    @Override
    protected void convert(ViewHolder viewHolder, GameItem item, int position) {
        // The value from getGameIcon is used as an image resource id. The name goes into the view
        // whose id is iv_game_name.
        viewHolder.setImageResource(R.id.iv_game_icon, item.getGameIcon());
        viewHolder.setText(R.id.iv_game_name, item.getGameName());
    }
}
