/*
 * Lists friends with avatar, decoded nickname, account line and sex icon. In mode 1, each row also
 * gets an action button whose look and enabled state follow the friend's relation code. Taps on
 * that button come to this adapter, which reads the position and relation code stored in the
 * button's tag and passes them to the listener set through setOnBtnClickListener. In any other
 * mode the button is hidden.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.Friend;

import java.net.URLDecoder;
import java.util.List;

public class FriendAdapter extends CommonAdapter implements View.OnClickListener {
    /**
     * Only the value 1 turns on the relation button; any other value hides it.
     */
    private int mode;
    /**
     * White marks actionable buttons and gray marks status-only ones. Both are set once in the
     * constructor.
     */
    private int activeColor, inactiveColor;
    private ArrayResultListener listener;

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindFriend(holder, (Friend) o, position);
    }

    public FriendAdapter(Context context, List<Friend> data, int mode) {
        super(context, R.layout.friends_list_item, data);
        this.mode = mode;
        initColors();
    }

    private void initColors() {
        activeColor = Color.WHITE;
        inactiveColor = Color.parseColor("#888888");
    }

    protected void bindFriend(ViewHolder holder, Friend friend, int position) {
        //用户头像
        AvatarLoader.loadAvatar(mContext, friend.getHeadImage(), friend.getSex(),
                (ImageView) holder.getView(R.id.iv_user_icon));
        // Nicknames arrive URL-encoded and are decoded before display. The single-argument decode
        // uses the platform default charset.
        holder.setText(R.id.tv_user_name, URLDecoder.decode(friend.getNickName()));
        holder.setText(R.id.tv_user_sub_title, mContext.getString(R.string.label_learn_id_format, friend.getAccount() + ""));
        // Sex code 1 shows the male icon; every other value shows the female icon.
        holder.setImageResource(R.id.iv_sex, friend.getSex() == 1 ? R.mipmap.ic_man : R.mipmap.ic_female);
        Button btn = (Button) holder.getView(R.id.tv_related_with);
        if (mode == 1) {
            // Codes 0 and 3 give an enabled, styled button with white text. Codes 1, 2 and 4 give
            // a disabled button with a transparent background and gray text. Any other code hides
            // the button.
            switch (friend.getRelate()) {
                case 0:
                    btn.setEnabled(true);
                    btn.setVisibility(View.VISIBLE);
                    btn.setBackgroundResource(R.drawable.bg_friends_list_btn_new);
                    btn.setText(R.string.label_invite);
                    btn.setTextColor(activeColor);
                    break;
                case 1:
                    btn.setEnabled(false);
                    btn.setVisibility(View.VISIBLE);
                    btn.setBackgroundColor(0x00000000);
                    btn.setText(R.string.label_wait_verify);
                    btn.setTextColor(inactiveColor);
                    break;
                case 2:
                    btn.setEnabled(false);
                    btn.setVisibility(View.VISIBLE);
                    btn.setBackgroundColor(0x00000000);
                    btn.setText(R.string.label_agreed);
                    btn.setTextColor(inactiveColor);
                    break;
                case 3:
                    btn.setEnabled(true);
                    btn.setVisibility(View.VISIBLE);
                    btn.setBackgroundResource(R.drawable.bg_friends_list_btn_new);
                    btn.setText(R.string.label_take_in);
                    btn.setTextColor(activeColor);
                    break;
                case 4:
                    btn.setEnabled(false);
                    btn.setVisibility(View.VISIBLE);
                    btn.setBackgroundColor(0x00000000);
                    btn.setText(R.string.label_have_expired);
                    btn.setTextColor(inactiveColor);
                    break;
                default:
                    btn.setVisibility(View.INVISIBLE);
                    break;
            }

            // The tag is {position, relation}, for example {5, 3} for the sixth row offering to
            // accept. It is rewritten on each bind because rows are reused, and disabled buttons
            // carry it too but deliver no clicks.
            btn.setTag(new int[]{position, friend.getRelate()});
            btn.setOnClickListener(this);
        } else {
            btn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (listener != null) {
            int[] data = (int[]) v.getTag();
            listener.onResult(data);
        }
    }

    public void setOnBtnClickListener(ArrayResultListener listener) {
        this.listener = listener;
    }
}
