/*
 * Shows a list of plain strings, one setting_item_view row each, with the string as the row's only
 * bound content. No click handling is set up here.
 */
package com.evlalia.learn.ui.adapter.user;

import android.content.Context;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;

import java.util.List;

public class SettingAdapter extends CommonAdapter<String> {

    public SettingAdapter(Context context, List<String> datas) {
        super(context, R.layout.setting_item_view, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, String item, int position) {
        viewHolder.setText(R.id.tv_setting_name, item);
    }
}
