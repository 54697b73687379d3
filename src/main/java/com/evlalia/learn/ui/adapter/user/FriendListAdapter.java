/*
 * Renders friend rows with avatar, nickname, account line, sex icon and a relation button. Only
 * when the adapter is built with type INT_TYPE_NEW_FRIEND is that button shown and styled from the
 * friend's relation state; in any other mode it is hidden. In that mode each button carries an
 * int[] tag of {position, relation}, and the adapter itself handles its click, forwarding the tag
 * to the listener given to setOnBtnClickListener.
 */
package com.evlalia.learn.ui.adapter.user;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.FriendFlags;
import com.evlalia.learn.model.personal.po.Friend;
import com.evlalia.learn.ui.view.OnBtnClickListener;
import com.evlalia.learn.utils.picasso.PicassoUtil;

import java.util.List;

public class FriendListAdapter extends CommonAdapter<Friend> implements View.OnClickListener {

    /**
     * Optional; while it is null, button clicks are ignored.
     */
    private OnBtnClickListener onBtnClickListener;
    /**
     * Text colors for the two button looks: white on the filled action background, gray for plain
     * status labels. Both are set once in init.
     */
    private int colorWhite, colorGray;
    /**
     * Chosen at construction and never changed, so every row of one adapter uses the same mode.
     */
    private int type;

    public FriendListAdapter(Context context, List<Friend> datas, int type) {
        super(context, R.layout.friends_list_item, datas);
        this.type = type;
        init();
    }

    private void init() {
        colorWhite = Color.WHITE;
        colorGray = Color.parseColor("#838a96");
    }

    @Override
    protected void convert(ViewHolder viewHolder, Friend item, int position) {
        PicassoUtil.showUserIcon(mContext, item.getHeadImage(), item.getSex(), (ImageView) viewHolder.getView(R.id.iv_user_icon));
        viewHolder.setText(R.id.tv_user_name, item.getNickName());
        viewHolder.setText(R.id.tv_user_sub_title, mContext.getString(R.string.label_learn_id, "" + item.getAccount()));
        // A sex value of 0 gets the female icon; every other value gets the male icon.
        viewHolder.setImageResource(R.id.iv_sex, item.getSex() == 0 ? R.mipmap.ic_female : R.mipmap.ic_man);
        // A recycled row keeps the previous item's button styling. For that reason each known
        // relation case resets enabled state, visibility, background, text and color together.
        Button tv_related_with = viewHolder.getView(R.id.tv_related_with);
        if (type == FriendFlags.INT_TYPE_NEW_FRIEND) {
            switch (item.getRelate()) {
                // TO_BE_INVITED and WAIT_ACCEPT give an enabled, filled button with white text.
                // WAIT_VERIFY and AGRD_AGREED give a disabled, transparent label with gray text.
                case FriendFlags.TO_BE_INVITED:
                    tv_related_with.setEnabled(true);
                    tv_related_with.setVisibility(View.VISIBLE);
                    tv_related_with.setBackgroundResource(R.drawable.bg_friends_list_btn_new);
                    tv_related_with.setText(R.string.label_invite);
                    tv_related_with.setTextColor(colorWhite);
                    break;
                case FriendFlags.WAIT_VERIFY:
                    tv_related_with.setEnabled(false);
                    tv_related_with.setVisibility(View.VISIBLE);
                    tv_related_with.setBackgroundColor(Color.TRANSPARENT);
                    tv_related_with.setText(R.string.label_wait_verify);
                    tv_related_with.setTextColor(colorGray);
                    break;
                case FriendFlags.AGRD_AGREED:
                    tv_related_with.setEnabled(false);
                    tv_related_with.setVisibility(View.VISIBLE);
                    tv_related_with.setBackgroundColor(Color.TRANSPARENT);
                    tv_related_with.setText(R.string.label_agreed);
                    tv_related_with.setTextColor(colorGray);
                    break;
                case FriendFlags.WAIT_ACCEPT:
                    tv_related_with.setEnabled(true);
                    tv_related_with.setVisibility(View.VISIBLE);
                    tv_related_with.setBackgroundResource(R.drawable.bg_friends_list_btn_new);
                    tv_related_with.setText(R.string.label_take_in);
                    tv_related_with.setTextColor(colorWhite);
                    break;
                // An unknown relation hides the button with INVISIBLE rather than GONE, so it
                // still takes its space and the row layout does not shift.
                default:
                    tv_related_with.setVisibility(View.INVISIBLE);
                    break;
            }

            //标记：位置、关系
            tv_related_with.setTag(new int[]{position, item.getRelate()});
            // The tag is set for every row in this mode, including disabled or hidden buttons. A
            // disabled button does not deliver clicks, so only the two action states reach
            // onClick.
            tv_related_with.setOnClickListener(this);
        } else {
            // Outside the new-friend mode the button is hidden, keeping its space as in the
            // default case above.
            tv_related_with.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (onBtnClickListener != null) {
            // The tag holds {position, relation} as set in convert, so the receiver can tell which
            // row was tapped and what action its relation calls for.
            onBtnClickListener.onBtnClick((int[]) view.getTag());
        }
    }

    /**
     * onClick reads this field on every click, so a replacement applies from the next tap.
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

}
