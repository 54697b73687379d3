/*
 * Renders user center menu rows from UserCenterItem values: an icon, a name and a hint label. The
 * hint's text, background and text color all come from the item, so each row can style its hint
 * differently.
 */
package com.evlalia.learn.ui.adapter.user;

import android.content.Context;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.UserCenterItem;

import java.util.List;

public class UserCenterAdapter extends CommonAdapter<UserCenterItem> {

    public UserCenterAdapter(Context context, List<UserCenterItem> datas) {
        super(context, R.layout.user_center_item, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, UserCenterItem item, int position) {
        // The item supplies the icon as an image resource id.
        viewHolder.setImageResource(R.id.iv_item_icon, item.getItemIcon());
        viewHolder.setText(R.id.tv_item_name, item.getItemName());
        viewHolder.setText(R.id.tv_item_hint, item.getItemHint());
        // The hint's background and text color are set on every bind, so a recycled row does not
        // keep the previous item's hint styling.
        viewHolder.setBackgroundRes(R.id.tv_item_hint, item.getItemHintBg());
        viewHolder.setTextColor(R.id.tv_item_hint, item.getItemHintTextColor());
    }

}
