/*
 * Binds each user message to a list row, showing the sender's name, an unread marker, the
 * formatted send time, the avatar and a content line. The content line comes from a per-message
 * override map if that map has an entry for the message id. Otherwise it is the "content" field of
 * the message body parsed as JSON, or the raw body when parsing fails.
 */
package com.evlalia.learn.ui.adapter.msg;

import android.content.Context;
import android.widget.ImageView;

import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.database.UserMessage;
import com.evlalia.learn.model.msg.MessageFlags;
import com.evlalia.learn.utils.picasso.PicassoUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import unnamed.DateGroupAdapter;

public class UserMessageAdapter extends DateGroupAdapter<UserMessage> {

    /**
     * Keyed by message id; a hit here takes precedence over the message body in getContent.
     */
    private Map<String, String> gameInviteTask = new HashMap<>();

    public UserMessageAdapter(Context context, List<UserMessage> datas) {
        super(context, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, UserMessage item, int position) {
        viewHolder.setText(R.id.tv_user_name, item.getNickName());
        // The marker shows only for STATUS_UNREAD; any other status hides it, which also clears it
        // on a recycled row.
        viewHolder.setVisible(R.id.iv_unread_msg, item.getStatus() == MessageFlags.STATUS_UNREAD );
        viewHolder.setText(R.id.tv_date, formatDate(item.getSendTime()));
        PicassoUtil.showUserIcon(mContext, item.getHeadImage(), item.getSex(), (ImageView) viewHolder.getView(R.id.iv_user_icon));
        viewHolder.setText(R.id.tv_msg_content, getContent(item.getUserMsgId(), item.getContent()));
    }

    /**
     * Example: a body {"content":"hi"} shows "hi", and plain text "hello" is not JSON, so the
     * catch shows "hello". A JSON object without a "content" key also throws JSONException and
     * falls back to the whole body.
     */
    private String getContent(String userMsgId, String content) {
        String shownContent = gameInviteTask.get(userMsgId);
        if (shownContent == null) {
            try {
                JSONObject object = new JSONObject(content);
                shownContent = object.getString("content");
            } catch (JSONException e) {
                shownContent = content;
            }
        }
        return shownContent;
    }
}
