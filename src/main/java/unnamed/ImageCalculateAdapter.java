/*
 * Shows a calculation question as two groups of fruit pictures that count the operands, with a
 * coloured operator symbol and an empty result. ImageGridAdapter.bindQuestion fills the picture
 * grids, and this class adds the result and operator text on top.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

/**
 * 以图算数
 */
public class ImageCalculateAdapter extends ImageGridAdapter {

    /**
     * Operator colours indexed by sign; signs 0 to 3 each have one.
     */
    private int[] colors;

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindQuestion(holder, (BaseCalculateQuestion) o, position);
    }

    public ImageCalculateAdapter(Context context, List<BaseCalculateQuestion> data) {
        super(context, R.layout.item_customs_pass_fast_operation_image_calculate, data);
        Resources resources = context.getResources();
        colors = new int[]{
                resources.getColor(R.color.general_classroom_end_color),
                resources.getColor(R.color.general_party_end_color),
                resources.getColor(R.color.general_topic_offer_end_color),
                resources.getColor(R.color.general_standalone_end_color),
        };
    }

    @Override
    protected void bindQuestion(ViewHolder holder, BaseCalculateQuestion quest, int position) {
        // The parent call runs first so the grids are reset and filled before the text is set;
        // quest must not be null because both the parent and this method read from it.
        super.bindQuestion(holder, quest, position);
        holder.setText(R.id.tv_result, "");
        TextView type = holder.getView(R.id.tv_type);
        type.getPaint().setFakeBoldText(true);
        type.setText(QuickCalculateResources.getOperatorSymbol(quest.getSign()));
        type.setTextColor(colors[quest.getSign()]);
    }

}
