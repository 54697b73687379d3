/*
 * Binds SystemMessage items into notification rows. Each row has a fixed sender name and the
 * system icon, the message content, an unread marker, and the relative date label from
 * DateGroupAdapter.formatDate.
 */
package unnamed;

import android.content.Context;

import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.database.SystemMessage;
import com.evlalia.learn.model.msg.MessageFlags;

import java.util.List;

public class SystemMessageAdapter extends DateGroupAdapter<SystemMessage> {

    public SystemMessageAdapter(Context context, List<SystemMessage> datas) {
        super(context, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SystemMessage item, int position) {
        bindSystemMessage(holder, item, position);
    }

    protected void bindSystemMessage(ViewHolder holder, SystemMessage message, int position) {
        holder.setText(R.id.tv_user_name, R.string.label_learn_jun);
        holder.setText(R.id.tv_msg_content, message.getContent());

        // Only STATUS_UNREAD shows the marker. Visibility is set both ways so that a reused row
        // does not keep an old marker.
        boolean isNewMsg = message.getStatus() == MessageFlags.STATUS_UNREAD;
        holder.setVisible(R.id.iv_unread_msg, isNewMsg);
        // The label is measured against the midnight mark that was refreshed at the last
        // notifyDataSetChanged.
        holder.setText(R.id.tv_date, formatDate(message.getSendTime()));

        holder.setImageResource(R.id.iv_user_icon, R.mipmap.ic_system_logo);
    }
}
