/*
 * Binds PlayerInfo rows into a ranking list: an avatar, a URL-decoded nickname with a placeholder
 * when it is empty, the answer count, and a rank number taken from the row position. Position 0,
 * positions 1–2 and every later position each get their own text color and rank badge. The row
 * background switches between a first-place image and the window background color.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.net.URLDecoder;
import java.util.List;

public class TeacherRankingAdapter extends CommonAdapter {

    //第一名文本颜色
    private int firstRankColor = 0xFFFFFFFF;
    //第二名第三名颜色
    private int secondRankColor;
    //其他排名颜色
    private int otherRankColor;

    public TeacherRankingAdapter(Context context, List list) {
        super(context, R.layout.teacher_ranking_item, list);
        // The colors are resolved once here, so every bind reuses them.
        secondRankColor = context.getResources().getColor(
                R.color.general_topic_offer_end_color);
        otherRankColor = context.getResources().getColor(
                R.color.gm_enabled_false);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindRankingItem(holder, (PlayerInfo) item, position);
    }

    /**
     * 绑定排行榜item
     *
     * @param holder holder
     * @param info   数据
     */
    protected void bindRankingItem(ViewHolder holder, PlayerInfo info, int position) {
        //图标
        AvatarLoader.loadAvatar(mContext, info.getHeadImage(), info.getSex(),
                (ImageView) holder.getView(R.id.iv_user_icon));
        //昵称
        holder.setText(R.id.tv_user_name,
                TextUtils.isEmpty(URLDecoder.decode(info.getNickName())) ? "测试" : URLDecoder.decode(info.getNickName()));
        //成绩
        holder.setText(R.id.tv_grade, info.getAnswerNumber());
        //排名
        TextView tvRanking = holder.getView(R.id.tv_ranking);
        // Ranks follow list order, so row 0 shows "1".
        tvRanking.setText(String.valueOf(position + 1));
        switch (position) {
            case 0:
                tvRanking.setTextColor(firstRankColor);
                tvRanking.setBackgroundResource(R.drawable.bg_teacher_ranking_first);
                // Every branch sets the row background, so a recycled row that once showed first
                // place does not keep that image.
                holder.getConvertView().setBackgroundResource(R.mipmap.bg_teacher_ranking_first_backgroup);
                break;
            case 1:
            case 2:
                tvRanking.setTextColor(secondRankColor);
                tvRanking.setBackgroundResource(R.drawable.bg_teacher_ranking_second_thirdly);
                holder.getConvertView().setBackgroundResource(com.evlalia.R.color.windowBackground);
                break;
            default:
                // Example: position 5 shows "6" in otherRankColor with the plain badge.
                tvRanking.setTextColor(otherRankColor);
                tvRanking.setBackgroundResource(R.drawable.bg_teacher_ranking_other);
                holder.getConvertView().setBackgroundResource(com.evlalia.R.color.windowBackground);
                break;
        }
    }
}
