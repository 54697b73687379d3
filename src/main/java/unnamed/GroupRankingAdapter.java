/*
 * Binds player ranking entries (avatar, decoded nick name, answer count) into fixed-width cells of
 * a RecyclerView, and marks the first position with a tag icon.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.net.URLDecoder;
import java.util.List;

public class GroupRankingAdapter extends CommonAdapter {
    protected int itemWidth;

    public GroupRankingAdapter(Context context, List datas) {
        super(context, R.layout.make_group_ranking_item, datas);
        // Under four entries each cell gets a third of a 296dp width; otherwise 3.5 cells share
        // it, so part of the next cell shows. At 2x density, 592px gives 197px or 169px.
        int listWidth = DimenUtil.dip2px(context, 296);
        if (datas.size() < 4) {
            itemWidth = listWidth / 3;
        } else {
            itemWidth = (int) (listWidth / 3.5);
        }
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindRankItem(holder, (PlayerInfo) item, position);
    }

    protected void bindRankItem(ViewHolder holder, PlayerInfo rankItem, int position) {
        // Each bind sets the cell width, overriding whatever the inflated layout declared.
        holder.getConvertView().getLayoutParams().width = itemWidth;

        AvatarLoader.loadAvatar(mContext, rankItem.getHeadImage(), rankItem.getSex(), (ImageView) holder.getView(R.id.iv_user_icon));
        String nickName = URLDecoder.decode(rankItem.getNickName());
        holder.setText(R.id.tv_user_name, nickName);
        holder.setText(R.id.tv_item_achievement, String.valueOf(rankItem.getAnswerNumber()));

        holder.setVisible(R.id.iv_first_tag, position == 0);
    }
}
