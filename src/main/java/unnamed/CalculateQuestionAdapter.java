/*
 * Shows each calculation question as just its two operands, centred, with the operator text left
 * blank. convert passes every item to bindQuestion, which hides null rows and otherwise fills
 * tv_num1 and tv_num2.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

public class CalculateQuestionAdapter extends NumberSizeAdapter {

    /**
     * Pixel size of 56 dp for the current screen density, set once in the constructor.
     */
    private int itemHeight;

    @Override
    protected void convert(ViewHolder holder, BaseCalculateQuestion o, int position) {
        bindQuestion(holder, o, position);
    }

    public CalculateQuestionAdapter(Context context, List<BaseCalculateQuestion> data) {
        super(context, data);
        itemHeight = DimenUtil.dip2px(context, 56);
    }

    @Override
    protected void bindQuestion(ViewHolder holder, BaseCalculateQuestion quest, int position) {
        // INVISIBLE keeps the slot's space in the list; VISIBLE is set again below because holders
        // are recycled.
        if (quest == null) {
            holder.getConvertView().setVisibility(View.INVISIBLE);
            return;
        }
        holder.getConvertView().setVisibility(View.VISIBLE);
        TextView front = holder.getView(R.id.tv_num1);
        TextView back = holder.getView(R.id.tv_num2);
        front.setText(quest.getFrontNum() + "");
        back.setText(quest.getBackNum() + "");
        // Values above 999, e.g. 1000, use size 20 instead of 24; both branches set a size so a
        // recycled view does not keep the previous row's size.
        if (quest.getFrontNum() > 999) {
            holder.setTextSize(R.id.tv_num1, 20);
        } else {
            holder.setTextSize(R.id.tv_num1, 24);
        }
        if (quest.getBackNum() > 999) {
            holder.setTextSize(R.id.tv_num2, 20);
        } else {
            holder.setTextSize(R.id.tv_num2, 24);
        }
        // The casts require both number views to be direct children of a FrameLayout in the item
        // layout.
        FrameLayout.LayoutParams frontParams = (FrameLayout.LayoutParams) front.getLayoutParams();
        frontParams.gravity = Gravity.CENTER;
        front.setLayoutParams(frontParams);
        FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) back.getLayoutParams();
        backParams.gravity = Gravity.CENTER;
        back.setLayoutParams(backParams);

        TextView type = holder.getView(R.id.tv_type);
        type.getPaint().setFakeBoldText(true);
        type.setText("");
    }

}
