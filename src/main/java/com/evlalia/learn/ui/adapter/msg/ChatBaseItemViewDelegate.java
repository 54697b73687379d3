/*
 * Base binding for one chat bubble: it puts the message text and the sender's avatar into the row,
 * and shows a date header only when enough time has passed since the previous message. Subclasses
 * narrow isForViewType and supply the layout. The list is shared with the adapter, so position
 * indexes the same messages.
 */
package com.evlalia.learn.ui.adapter.msg;

import android.content.Context;
import android.widget.ImageView;

import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.code.baseadapter.abslistview.base.ItemViewDelegate;
import com.evlalia.learn.R;
import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.User;
import com.evlalia.learn.utils.DateFormat;
import com.evlalia.learn.utils.picasso.PicassoUtil;

import java.util.Calendar;
import java.util.List;

public abstract class ChatBaseItemViewDelegate implements ItemViewDelegate<ChatMessage> {
    private Calendar calendar = Calendar.getInstance();
    private List<ChatMessage> chatMessageList;
    private int size;
    protected Context context;
    protected String userId;
    protected int userSex;
    protected String imgUrl;

    public ChatBaseItemViewDelegate(User user, Context context, List<ChatMessage> chatMessageList) {
        this.userId = user.getUserId();
        this.imgUrl = user.getHeadImage();
        this.userSex = user.getSex();
        this.context = context;
        setChatMessageList(chatMessageList);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    }

    public void setChatMessageList(List<ChatMessage> chatMessageList) {
        this.chatMessageList = chatMessageList;
        size = chatMessageList.size();
    }

    public void upDateSize() {
        size = chatMessageList.size();
    }

    @Override
    public boolean isForViewType(ChatMessage item, int position) {
        // Matches every message sent by this delegate's user, whatever its type.
        return userId.equals(item.getSendUserId());
    }

    @Override
    public void convert(ViewHolder holder, ChatMessage item, int position) {
        holder.setText(R.id.tv_chat_message, item.getContent());
        // For the "systemID" sender, the stored image value is parsed as an integer and passed to
        // the int overload, so it must hold digits or parseInt throws.
        if (userId.equals("systemID")) {
            PicassoUtil.showUserIcon(context, Integer.parseInt(imgUrl), userSex, (ImageView) holder.getView(R.id.iv_user_icon));
        } else {
            PicassoUtil.showUserIcon(context, imgUrl, userSex, (ImageView) holder.getView(R.id.iv_user_icon));
        }
        // Gaps are compared in milliseconds against three minutes, 180000. A message 200000 ms
        // after the previous one gets a header; one exactly 180000 ms after does not. The first
        // row always gets a header.
        if (position == 0) {
            holder.setVisible(R.id.ll_date, true);
            holder.setText(R.id.tv_date, getDateString(item.getSendTime()));
        } else {
            //如果此条与上条时间之差不超过三分钟，就隐藏日期时间
            if (item.getSendTime() - chatMessageList.get(position - 1).getSendTime() > 1000 * 60 * 3) {
                holder.setVisible(R.id.ll_date, true);
                holder.setText(R.id.tv_date, getDateString(item.getSendTime()));
            } else {
                holder.setVisible(R.id.ll_date, false);
            }
        }
    }

    private String getDateString(long time) {
        // Same-day is judged against the clock at bind time, so a row keeps its text until it is
        // bound again.
        long currentMillis = System.currentTimeMillis();
        if (DateFormat.isTheSameDayDate(currentMillis, time)) {
            return DateFormat.formatToDay(time);
        } else {
            return DateFormat.formatPrevious(time);
        }
    }
}
