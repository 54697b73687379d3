/*
 * Shows user search results and colors the first occurrence of the search keyword in both the
 * decoded nickname and the formatted account line. Each row also loads the avatar and shows online
 * state by enabling or disabling an indicator view. The operation button is hidden but still wired
 * to this adapter, whose click handler notifies the listener with an empty array.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.database.User;

import java.net.URLDecoder;
import java.util.List;

public class HighlightUserAdapter extends CommonAdapter implements View.OnClickListener{
    /**
     * Fixed at construction, so a new search term needs a new adapter.
     */
    private String keyword;
    private ArrayResultListener listener;
    private int highlightColor;

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindUser(holder, (User) o, position);
    }

    public HighlightUserAdapter(Context context, List<User> mDatas, String keyword) {
        super(context, R.layout.operation_action_user_item, mDatas);
        this.keyword = keyword;
        highlightColor = mContext.getResources().getColor(R.color.learnColorAccent);
    }

    protected void bindUser(ViewHolder holder, User user, int position) {
        //用户头像以及是否在线状态显示
        AvatarLoader.loadAvatar(mContext, user.getHeadImage(), user.getSex(),
                (ImageView) holder.getView(R.id.iv_user_icon));
        holder.setText(R.id.tv_user_name, highlightKeyword(URLDecoder.decode(user.getNickName())));
        holder.setText(R.id.tv_user_sub_title, highlightKeyword(mContext.getString(R.string.label_learn_id_format, user.getAccount() + "")));
        holder.setEnabled(R.id.v_is_on_line, user.isOnLine());

        Button btn = (Button) holder.getView(R.id.btn_operation_action);
        // The button stays gone, but its tag and listener are still set on every bind.
        btn.setVisibility(View.GONE);
        btn.setTag(position);
        btn.setOnClickListener(this);
    }

    public CharSequence highlightKeyword(String text){
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // Only the first match is colored, and matching is case-sensitive. For example, keyword
        // "12" in "ID 1212" starts at index 3, so only characters 3 and 4 are colored.
        int start = text.indexOf(keyword);
        if (start != -1){
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match from taking on
            // the color.
            stringBuilder.setSpan(new ForegroundColorSpan(highlightColor), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onResult(new int[]{});
        }
    }

    public void setOnBtnClickListener(ArrayResultListener listener) {
        this.listener = listener;
    }
}
