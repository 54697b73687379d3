/*
 * Shows friends in a list with one invite button per row. It records which rows are invited in a
 * boolean array indexed by position. convert paints each button from that array. onClick flips the
 * flag for the tapped row, repaints just that button, and tells the listener whether at least one
 * friend is selected. getCheckFriend maps the set flags back to Friend objects.
 */
package com.evlalia.learn.ui.adapter.game;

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
import com.evlalia.learn.utils.picasso.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏邀请好友页面，好友展示适配器
 */
public class InviteGamesAdapter extends CommonAdapter<Friend> implements View.OnClickListener {
    /**
     * Text color of a button that is not invited; it is the app accent color.
     */
    private int normalTextColor;
    /**
     * Text color of a button that is invited; it is white.
     */
    private int inviteTextColor;
    private int subTitleColor = Color.parseColor("#ffffff");
    private int subTitleBgColor = Color.parseColor("#cacbd7");
    /**
     * 邀请好友按钮背景
     */
    private int bgInvite = R.drawable.bg_search_result_add_btn;
    /**
     * 取消邀请好友按钮背景
     */
    private int bgCancelInvite = R.drawable.bg_cancel_invite_btn;
    private int padding;
    /**
     * 点击监听
     */
    private OnSelectFriendNotNullListener listener;

    /**
     * 记录被点击的项目
     */
    private boolean[] check;

    public InviteGamesAdapter(Context context, List<Friend> datas, OnSelectFriendNotNullListener onSelectFriendNotNullListener) {
        super(context, R.layout.operation_action_user_item, datas);
        listener = onSelectFriendNotNullListener;
        padding = DimenUtil.dip2px(context, 2);
        // Sized once from datas. Every flag starts false, so no friend is invited at first.
        check = new boolean[datas.size()];
        normalTextColor = context.getResources().getColor(R.color.learnColorAccent);
        inviteTextColor = context.getResources().getColor(android.R.color.white);
    }

    public List<Friend> getCheckFriend() {
        List<Friend> checkList = new ArrayList<>();
        for (int i = 0; i < check.length; i++) {
            if (check[i]) {
                // Index i in check matches index i in mDatas, so the result keeps the list order.
                checkList.add(mDatas.get(i));
            }
        }
        return checkList;
    }

    public boolean[] getCheck() {
        // Returns the live array, not a copy. Any change a caller makes to it shows up the next
        // time rows are bound.
        return check;
    }

    @Override
    protected void convert(ViewHolder viewHolder, Friend item, int position) {
        viewHolder.getConvertView().setBackgroundColor(Color.WHITE);
        // 设置头像
        PicassoUtil.showUserIcon(mContext, item.getHeadImage(), item.getSex(), (ImageView) viewHolder.getView(R.id.iv_user_icon));
        // 设置名称
        viewHolder.setText(R.id.tv_user_name, item.getNickName());
        // 设置小标题
        viewHolder.setText(R.id.tv_user_sub_title, mContext.getString(R.string.label_learn_id, "" + item.getAccount()));
        // 设置是否在线
        viewHolder.setEnabled(R.id.v_is_on_line, item.isOnLine());
        // 设置邀请好友操作按钮
        Button btn_operation_action = viewHolder.getView(R.id.btn_operation_action);
        // The position is stored as the button's tag so onClick can find which flag to toggle. It
        // is set again on each bind because list rows are reused.
        btn_operation_action.setTag(position);
        btn_operation_action.setOnClickListener(this);
        // Example: when check[position] is true, the button gets the cancel background, the
        // have-invited label and white text. When it is false, it gets the invite background, the
        // invite label and the accent color.
        btn_operation_action.setBackgroundResource(check[position] ? bgCancelInvite : bgInvite);
        btn_operation_action.setText(check[position] ? R.string.label_have_invite : R.string.label_invite);
        btn_operation_action.setTextColor(check[position] ? inviteTextColor : normalTextColor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_operation_action:
                TextView btn_operation_action = (TextView) v;
                // Reads back the position that convert stored as the tag.
                int position = (int) v.getTag();
                check[position] = !check[position];
                // Repaints only this button directly instead of notifying the adapter, using the
                // same three rules as convert.
                btn_operation_action.setBackgroundResource(check[position] ? bgCancelInvite : bgInvite);
                btn_operation_action.setText(check[position] ? R.string.label_have_invite : R.string.label_invite);
                btn_operation_action.setTextColor(check[position] ? inviteTextColor : normalTextColor);

                // 存在已经邀请的用户，通知已选中好友
                for (boolean isCheck : check) {
                    if (isCheck) {
                        listener.onSelectFriendNotNull(true);
                        return;
                    }
                }
                // 没有一个被邀请
                listener.onSelectFriendNotNull(false);
                break;
        }
    }

    /**
     * 好友选中监听器，目前只限制至少选中一个好友
     */
    public interface OnSelectFriendNotNullListener {
        void onSelectFriendNotNull(boolean isNotNull);
    }
}
