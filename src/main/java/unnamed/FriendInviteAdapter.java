/*
 * Shows a list of friends, each with a button that toggles that friend's invite state, and
 * collects the toggled friends. Selection is kept in a boolean array indexed by list position and
 * sized once in the constructor. bindFriend reads the array to style each row's button, and
 * onClick flips it in place. After each toggle the listener is told whether any friend is now
 * selected, and getSelectedFriends returns the selected ones in list order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.Friend;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class FriendInviteAdapter extends CommonAdapter implements View.OnClickListener {
    private SelectionListener selectionListener;
    /**
     * One flag per position; it is sized at construction, so it matches the data only while the
     * list keeps that length and order.
     */
    private boolean[] selected;

    private int inviteButtonBackground = R.drawable.bg_search_result_add_btn;
    private int cancelButtonBackground = R.drawable.bg_cancel_invite_btn;
    private int accentColor;
    private int selectedTextColor;
    private int grayColor = Color.parseColor("#cacbd7");
    private int whiteColor = Color.parseColor("#ffffff");

    private int itemSpacing;

    public FriendInviteAdapter(Context context, List<Friend> mDatas, SelectionListener selectionListener) {
        super(context, R.layout.operation_action_user_item, mDatas);
        this.selectionListener = selectionListener;
        itemSpacing = DimenUtil.dip2px(context, 2);
        selected = new boolean[mDatas.size()];
        accentColor = context.getResources().getColor(R.color.learnColorAccent);
        selectedTextColor = context.getResources().getColor(android.R.color.white);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindFriend(holder, (Friend) item, position);
    }

    /**
     * Walks the flags in order; with nothing selected it returns an empty list.
     */
    public List<Friend> getSelectedFriends() {
        List<Friend> result = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                result.add((Friend) mDatas.get(i));
            }
        }
        return result;
    }

    protected void bindFriend(ViewHolder holder, Friend user, int position) {
        holder.getConvertView().setBackgroundColor(whiteColor);

        AvatarLoader.loadAvatar(mContext, user.getHeadImage(), user.getSex(), (ImageView) holder.getView(R.id.iv_user_icon));

        // Nick names arrive URL-encoded and are decoded with the platform default charset before
        // display.
        String nickName = URLDecoder.decode(user.getNickName());
        holder.setText(R.id.tv_user_name, nickName);
        holder.setText(R.id.tv_user_sub_title, mContext.getString(R.string.label_learn_id_format, user.getAccount() + ""));
        holder.setEnabled(R.id.v_is_on_line, user.isOnLine());

        Button btn = holder.getView(R.id.btn_operation_action);
        // The position is stored as the button's tag so onClick can find which flag to flip; the
        // adapter itself is the listener for every row's button.
        btn.setTag(position);
        btn.setOnClickListener(this);
        // The style is rebuilt from the flag on each bind because a recycled row may still show
        // another friend's button state.
        btn.setBackgroundResource(selected[position] ? cancelButtonBackground : inviteButtonBackground);
        btn.setText(selected[position] ? R.string.label_have_invite : R.string.label_invite);
        btn.setTextColor(selected[position] ? selectedTextColor : accentColor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_operation_action:
                TextView btn = (TextView) v;
                int position = (int) v.getTag();
                // The clicked button is restyled directly instead of rebinding the row.
                selected[position] = !selected[position];
                btn.setBackgroundResource(selected[position] ? cancelButtonBackground : inviteButtonBackground);
                btn.setText(selected[position] ? R.string.label_have_invite : R.string.label_invite);
                btn.setTextColor(selected[position] ? selectedTextColor : accentColor);
                // Stops at the first set flag, so the listener gets true while at least one friend
                // is selected; selecting and then deselecting the only friend reports true, then
                // false.
                boolean anySelected = false;
                for (boolean aSelected : selected) {
                    if (aSelected) {
                        anySelected = true;
                        break;
                    }
                }
                if (anySelected) {
                    selectionListener.onSelectionChanged(true);
                } else {
                    selectionListener.onSelectionChanged(false);
                }
                break;
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean isAnySelected);
    }
}
