/*
 * Fills each row of a player list with the avatar, the decoded nick name and a status label. The
 * label is picked from a string array by the player's state.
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

public class ReservePositionAdapter extends CommonAdapter {

    private String[] statusNames;

    public ReservePositionAdapter(Context context, List datas) {
        super(context, R.layout.reserve_position_item, datas);
        // Loaded once. getState is used as the index, so every state must fall within the array's
        // bounds or binding throws.
        statusNames = context.getResources().getStringArray(R.array.gamer_status);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindReserveItem(holder, (PlayerInfo) item, position);
    }

    protected void bindReserveItem(ViewHolder holder, PlayerInfo gamer, final int position) {
        AvatarLoader.loadAvatar(mContext, gamer.getHeadImage(), gamer.getSex(), (ImageView) holder.getView(R.id.iv_user_icon));
        // An empty decoded nick name falls back to a fixed placeholder text.
        holder.setText(R.id.tv_user_name, TextUtils.isEmpty(URLDecoder.decode(gamer.getNickName())) ? "测试" : URLDecoder.decode(gamer.getNickName()));
        TextView cbReservePosition = holder.getView(R.id.cb_reserve_position);
        // The state is read from mDatas at this position, not from the gamer argument.
        cbReservePosition.setText(statusNames[((PlayerInfo) mDatas.get(position)).getState()]);
    }
}
