/*
 * Fills each row of a player list with the avatar, the decoded nick name, a sex icon and the
 * answer number.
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

public class TeacherPlayingAdapter extends CommonAdapter {
    public TeacherPlayingAdapter(Context context, List datas) {
        super(context, R.layout.teacher_playing_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindTeacherItem(holder, (PlayerInfo) item, position);
    }

    protected void bindTeacherItem(ViewHolder holder, PlayerInfo gamer, final int position) {
        AvatarLoader.loadAvatar(mContext, gamer.getHeadImage(), gamer.getSex(), (ImageView) holder.getView(R.id.iv_user_icon));
        // An empty decoded nick name is replaced by a fixed placeholder text.
        holder.setText(R.id.tv_user_name, TextUtils.isEmpty(URLDecoder.decode(gamer.getNickName())) ? "测试" : URLDecoder.decode(gamer.getNickName()));
        // Sex 1 picks the male icon; every other value picks the female icon.
        holder.setImageResource(R.id.iv_sex, gamer.getSex() == 1 ? R.mipmap.ic_man : R.mipmap.ic_female);
        // The answer number is shown as received, in the view with the cb_reserve_position id.
        holder.setText(R.id.cb_reserve_position, gamer.getAnswerNumber());
    }
}
