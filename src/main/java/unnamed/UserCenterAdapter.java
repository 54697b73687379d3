/*
 * Binds user-center cards showing an icon, a name, a hint and an unread count. Card taps go to one
 * listener supplied by the caller, which identifies the card by a position tag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.UserCenterItem;

import java.util.List;

public class UserCenterAdapter extends CommonAdapter {
    /**
     * May be null, in which case the cards get no click handling.
     */
    private View.OnClickListener itemClickListener;

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindItem(holder, (UserCenterItem) o, position);
    }

    public UserCenterAdapter(Context context, List<UserCenterItem> data, View.OnClickListener itemClickListener) {
        super(context, R.layout.user_center_item, data);
        this.itemClickListener = itemClickListener;
    }

    protected void bindItem(ViewHolder holder, UserCenterItem item, int position) {
        //可点击的卡片
        ViewGroup group = (ViewGroup) holder.getView(R.id.cardView);
        // Only the card's first child gets the tag and listener, and only when a listener was
        // given. The tag is the adapter position.
        if (itemClickListener != null) {
            group.getChildAt(0).setTag(position);
            group.getChildAt(0).setOnClickListener(itemClickListener);
        }
        //展示icon
        holder.setImageResource(R.id.iv_item_icon, item.getItemIcon());
        //展示条目名称
        holder.setText(R.id.tv_item_name, item.getItemName());
        //提示内容
        holder.setText(R.id.tv_item_hint, item.getItemHint());
        //未查看消息数量提示
        if (!TextUtils.isEmpty(item.getNotifyNumber())) {
            holder.setText(R.id.tv_notify_number, item.getNotifyNumber());
        } else {
            holder.setText(R.id.tv_notify_number, "");
        }
    }
}
