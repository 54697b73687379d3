/*
 * Binds a plain list of setting names, writing each string into the row's name view; the adapter
 * keeps no other state.
 */
package unnamed;

import android.content.Context;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;

import java.util.List;

public class SettingAdapter extends CommonAdapter {
    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindSetting(holder, (String) o, position);
    }

    public SettingAdapter(Context context, List data) {
        super(context, R.layout.setting_item_view, data);
    }

    protected void bindSetting(ViewHolder holder, String setting, int position) {
        holder.setText(R.id.tv_setting_name, setting);
    }
}
