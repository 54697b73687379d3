/*
 * Lists user search results and colors the first occurrence of the search key in each name and
 * account line with the accent color. Each row's action button is tagged with its position, and
 * the adapter itself is the click listener. On a click it sends {position, 0} to the registered
 * OnBtnClickListener, the same int[] shape that FriendListAdapter sends.
 */
package com.evlalia.learn.ui.adapter.user;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.database.User;
import com.evlalia.learn.ui.view.OnBtnClickListener;
import com.evlalia.learn.utils.picasso.PicassoUtil;

import java.util.List;

public class SearchResultAdapter extends CommonAdapter<User> implements View.OnClickListener {

    private OnBtnClickListener onBtnClickListener;
    /**
     * The accent color is read once in the constructor and used by every highlight span.
     */
    private int color;
    /**
     * The search key is fixed at construction and applied to every row.
     */
    private String key;

    public SearchResultAdapter(Context context, List<User> datas, String key) {
        super(context, R.layout.operation_action_user_item, datas);
        this.key = key;
        color = mContext.getResources().getColor(R.color.learnColorAccent);
    }

    @Override
    protected void convert(ViewHolder viewHolder, User item, int position) {
        PicassoUtil.showUserIcon(mContext, item.getHeadImage(), item.getSex(), (ImageView) viewHolder.getView(R.id.iv_user_icon));
        viewHolder.setText(R.id.tv_user_name, matcherSearchText(item.getNickName()));
        viewHolder.setText(R.id.tv_user_sub_title, matcherSearchText(mContext.getString(R.string.label_learn_id, "" + item.getAccount())));
        // The online indicator is switched through its enabled state, not its visibility.
        viewHolder.setEnabled(R.id.v_is_on_line, item.isOnLine());
        Button btn_add_friend = viewHolder.getView(R.id.btn_operation_action);
        // The position is stored as a boxed Integer and unboxed by the cast in onClick.
        btn_add_friend.setTag(position);
        btn_add_friend.setOnClickListener(this);
    }

    //关键词高亮变色
    public CharSequence matcherSearchText(String string) {
        int start;
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        // The match is case-sensitive and only the first hit is colored. Example: with key "an"
        // and name "Anna Dan", indexOf returns 6, so only the "an" in "Dan" is colored, because
        // "An" does not match.
        start = string.indexOf(key);
        if (start != -1) {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match from taking the
            // color.
            builder.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @Override
    public void onClick(View view) {
        if (onBtnClickListener != null) {
            // The second slot is always 0 because search results carry no relation state.
            onBtnClickListener.onBtnClick(new int[]{(int) view.getTag(), 0});
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

}
