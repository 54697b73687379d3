/*
 * Binds PlayerInfo rows for a list view: an avatar, a URL-decoded nickname, a status label and a
 * sex icon. Status labels come from the gamer_status string array, which the constructor loads
 * once and which is indexed by each player's state.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.net.URLDecoder;
import java.util.List;

public class TeacherPrepareAdapter extends CommonAdapter {

    private String[] statusNames;

    public TeacherPrepareAdapter(Context context, List list) {
        super(context, R.layout.teacher_prepare_item, list);
        statusNames = context.getResources().getStringArray(R.array.gamer_status);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindPlayer(holder, (PlayerInfo) item, position);
    }

    /**
     * If the decoded nickname is empty, the fixed placeholder "测试" is shown. getState must be a
     * valid index into statusNames. A sex of 1 picks the man icon, and any other value picks the
     * female one.
     */
    protected void bindPlayer(ViewHolder holder, PlayerInfo playerInfo, int position) {
        //图标
        AvatarLoader.loadAvatar(mContext, playerInfo.getHeadImage(), playerInfo.getSex(),
                (ImageView) holder.getView(R.id.iv_user_icon));
        //昵称
        holder.setText(R.id.tv_user_name,
                TextUtils.isEmpty(URLDecoder.decode(playerInfo.getNickName())) ? "测试" : URLDecoder.decode(
                        playerInfo.getNickName()));
        //状态
        holder.setText(R.id.cb_reserve_position,
                statusNames[((PlayerInfo) mDatas.get(position)).getState()]);
        //性别
        holder.setImageResource(R.id.iv_sex,
                playerInfo.getSex() == 1 ? R.mipmap.ic_man : R.mipmap.ic_female);
    }
}
