/*
 * Binds each PlayerInfo in the list to a row of teacher_playing_item: the avatar by picture and
 * sex, the URL-decoded nickname and the answer count.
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

/**
 * 老师观看界面的学生实时成绩：头像、昵称、答对数
 */
public class AnswerAdapter2 extends CommonAdapter {

    public AnswerAdapter2(Context context, List list) {
        super(context, R.layout.teacher_playing_item, list);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // Every item must be a PlayerInfo; anything else fails the cast.
        PlayerInfo info = (PlayerInfo) item;
        AvatarLoader.loadAvatar(mContext, info.getHeadImage(), info.getSex(),
                (ImageView) holder.getView(R.id.iv_user_icon));
        // A nickname that decodes to an empty string shows a fixed fallback text instead.
        holder.setText(R.id.tv_user_name,
                TextUtils.isEmpty(URLDecoder.decode(info.getNickName())) ? "测试" : URLDecoder.decode(info.getNickName()));
        holder.setText(R.id.tv_grade, info.getAnswerNumber());
    }
}
