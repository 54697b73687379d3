/*
 * Binds user messages into a date-grouped list, showing the decoded sender name, an unread marker,
 * the formatted send time, the avatar and the message text. The text comes from resolveContent,
 * which prefers a cached value keyed by message id and otherwise takes the content field from a
 * JSON body.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.database.UserMessage;
import com.evlalia.learn.model.msg.MessageFlags;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAdapter extends DateGroupAdapter {
    private Map<String, String> contentCache = new HashMap<>();

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindMessage(holder, (UserMessage) o, position);
    }

    public MessageAdapter(Context context, List data) {
        super(context, data);
    }

    protected void bindMessage(ViewHolder holder, UserMessage message, int position) {
        holder.setText(R.id.tv_user_name, URLDecoder.decode(message.getNickName()));
        // The marker's visibility is set on every bind so reused rows do not keep a stale unread
        // dot.
        holder.setVisible(R.id.iv_unread_msg, message.getStatus() == MessageFlags.STATUS_UNREAD);
        holder.setText(R.id.tv_date, formatDate(message.getSendTime()));

        //设置头像
        AvatarLoader.loadAvatar(mContext, message.getHeadImage(), message.getSex(),
                (ImageView) holder.getView(R.id.iv_user_icon));
        holder.setText(R.id.tv_msg_content, resolveContent(message.getUserMsgId(), message.getContent()));
    }

    private String resolveContent(String key, String rawContent) {
        // A cached string for the message id takes priority over parsing the raw body.
        String content = contentCache.get(key);
        if (content != null) {
            return content;
        }
        try {
            // A body such as {"content":"hi"} yields hi. A body that is not JSON, or that lacks
            // the content field, goes to the catch and is shown raw.
            JSONObject jsonObject = new JSONObject(rawContent);
            return jsonObject.getString("content");
        } catch (JSONException e) {
            return rawContent;
        }
    }
}
