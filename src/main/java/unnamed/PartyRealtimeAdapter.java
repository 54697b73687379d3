/*
 * Binds live party player entries, showing each player's answer number and avatar in a
 * RecyclerView row.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.util.List;

public class PartyRealtimeAdapter extends CommonAdapter {
    public PartyRealtimeAdapter(Context context, List datas) {
        super(context, R.layout.party_ranking_real_time_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindRealtimeItem(holder, (PlayerInfo) item, position);
    }

    protected void bindRealtimeItem(ViewHolder holder, PlayerInfo gamer, final int position) {
        // The answer number is shown as received, with no formatting.
        holder.setText(R.id.tv_number, gamer.getAnswerNumber());
        AvatarLoader.loadAvatar(mContext, gamer.getHeadImage(), gamer.getSex(), (ImageView) holder.getView(R.id.iv_user_icon));
    }
}
