/*
 * Binds system messages to rows with a fixed sender name and icon, the message text, and the send
 * time passed through the inherited formatDate.
 */
package com.evlalia.learn.ui.adapter.msg;

import android.content.Context;

import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.database.SystemMessage;
import com.evlalia.learn.model.msg.MessageFlags;

import java.util.List;
import unnamed.DateGroupAdapter;

public class SystemMessageAdapter extends DateGroupAdapter<SystemMessage> {

    public SystemMessageAdapter(Context context, List<SystemMessage> data) {
        super(context, data);
    }

    @Override
    protected void convert(ViewHolder holder, SystemMessage data, int position) {
        holder.setText(R.id.tv_user_name, R.string.label_learn_jun);
        holder.setText(R.id.tv_msg_content, data.getContent());
        // Set both ways on every bind, so a recycled row loses the unread marker once its message
        // is no longer unread.
        holder.setVisible(R.id.iv_unread_msg, data.getStatus() == MessageFlags.STATUS_UNREAD);
        holder.setText(R.id.tv_date, formatDate(data.getSendTime()));
        holder.setImageResource(R.id.iv_user_icon, R.mipmap.ic_system_logo);
    }

}
