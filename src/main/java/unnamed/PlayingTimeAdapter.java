/*
 * Reuses its parent's ranking cells to show each player's playing time instead of an answer count.
 * The answer number field is parsed as milliseconds and shown as mm:ss. Zero shows a label that
 * depends on the mode, and unparsable text shows the unfinished label.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.net.URLDecoder;
import java.util.List;

public class PlayingTimeAdapter extends GroupRankingAdapter {
    /**
     * Mode 1 shows the unfinished label for a zero time; any other value shows the playing label.
     */
    private int mode;
    private String unfinishedText;
    private String playingText;

    public PlayingTimeAdapter(Context context, List<PlayerInfo> datas, int mode) {
        super(context, datas);
        this.mode = mode;
        unfinishedText = context.getString(R.string.label_unfinished);
        playingText = context.getString(R.string.label_playing);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindRankItem(holder, (PlayerInfo) item, position);
    }

    @Override
    protected void bindRankItem(ViewHolder holder, PlayerInfo rankItem, int position) {
        holder.getConvertView().getLayoutParams().width = itemWidth;
        AvatarLoader.loadAvatar(mContext, rankItem.getHeadImage(), rankItem.getSex(), (ImageView) holder.getView(R.id.iv_user_icon));
        String nickName = URLDecoder.decode(rankItem.getNickName());
        holder.setText(R.id.tv_user_name, nickName);
        holder.setVisible(R.id.iv_first_tag, position == 0);
        try {
            if (Integer.parseInt(rankItem.getAnswerNumber()) == 0) {
                if (mode == 1) {
                    holder.setText(R.id.tv_item_achievement, unfinishedText);
                } else {
                    holder.setText(R.id.tv_item_achievement, playingText);
                }
            } else {
                // answer number holds the playing time in milliseconds, shown as mm:ss
                int answerNumber = Integer.parseInt(rankItem.getAnswerNumber());
                // For example, 125000 ms is 125 s, giving sec 5 and min 2, shown as 02:05. Minutes
                // are not wrapped into hours, so 6000000 ms shows 100:00.
                int sec = answerNumber / 1000 % 60;
                int min = answerNumber / 1000 / 60;
                holder.setText(R.id.tv_item_achievement,
                        TextUtils.isEmpty(rankItem.getAnswerNumber())
                                ? unfinishedText
                                : (min < 10 ? ("0" + min) : min) + ":" + (sec < 10 ? ("0" + sec) : sec));
            }
        } catch (NumberFormatException e) {
            // Null, empty or non-numeric text all end here, since parseInt throws
            // NumberFormatException for each.
            holder.setText(R.id.tv_item_achievement, unfinishedText);
        }
    }
}
