/*
 * Base class for chat row delegates; it holds one user's id, avatar and sex, and claims a message
 * when the message's sender id equals that user's id. bindView sets the message text and loads the
 * avatar. It shows a date header on the first row, or when more than three minutes passed since
 * the previous message in the shared list. Subclasses supply the layout and may narrow the match
 * by message type.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.code.baseadapter.abslistview.base.ItemViewDelegate;
import com.evlalia.learn.R;
import com.evlalia.learn.database.ChatMessage;
import com.evlalia.learn.database.User;
import com.evlalia.learn.utils.DateFormat;

import java.util.Calendar;
import java.util.List;

public abstract class ChatMessageDelegate
        implements ItemViewDelegate<ChatMessage> {
    /**
     * This is the same list object the adapter holds; bindView reads the previous entry from it by
     * position.
     */
    private List<ChatMessage> messages;
    private Calendar calendar = Calendar.getInstance();
    protected String userId;
    protected String headImage;
    protected int sex;
    protected Context context;
    /**
     * Cached list size, set by setMessages and refreshed by updateSize.
     */
    private int size;

    @Override
    public void convert(ViewHolder holder, ChatMessage chatMsg, int position) {
        bindView(holder, chatMsg, position);
    }

    @Override
    public boolean isForViewType(ChatMessage chatMsg, int position) {
        return isSentByMe(chatMsg, position);
    }

    public ChatMessageDelegate(User user, Context context, List<ChatMessage> list) {
        this.userId = user.getUserId();
        this.headImage = user.getHeadImage();
        this.sex = user.getSex();
        this.context = context;
        setMessages(list);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
        this.size = messages.size();
    }

    public void updateSize() {
        this.size = messages.size();
    }

    public boolean isSentByMe(ChatMessage chatMsg, int position) {
        return userId.equals(chatMsg.getSendUserId());
    }

    public void bindView(ViewHolder viewHolder, ChatMessage chatMsg, int position) {
        viewHolder.setText(R.id.tv_chat_message, chatMsg.getContent());

        //系统用户的头像是资源编号
        if (userId.equals("systemID")) {
            // parseInt throws NumberFormatException if headImage is not a plain integer string.
            int avatarId = Integer.parseInt(headImage);
            AvatarLoader.load(context, avatarId, sex, (ImageView) viewHolder.getView(R.id.iv_user_icon));
        } else {
            AvatarLoader.load(context, headImage, sex, (ImageView) viewHolder.getView(R.id.iv_user_icon));
        }

        // position must be a valid index into messages, because other rows read the entry at
        // position - 1.
        if (position == 0) {
            viewHolder.setVisible(R.id.ll_date, true);
            viewHolder.setText(R.id.tv_date, formatDate(chatMsg.getSendTime()));
        } else if (chatMsg.getSendTime() - messages.get(position - 1).getSendTime() > 180000L) {
            viewHolder.setVisible(R.id.ll_date, true);
            viewHolder.setText(R.id.tv_date, formatDate(chatMsg.getSendTime()));
        } else {
            // The header is hidden explicitly because a reused row view may still be showing one
            // from an earlier bind.
            viewHolder.setVisible(R.id.ll_date, false);
        }
    }

    /**
     * Reads the current clock on every call, then uses formatToDay for times on the same day and
     * formatPrevious for older times.
     */
    private String formatDate(long time) {
        return DateFormat.isTheSameDayDate(System.currentTimeMillis(), time) ?
                DateFormat.formatToDay(time) : DateFormat.formatPrevious(time);
    }
}
