/*
 * Shows each calculation question as operand, coloured operator symbol, operand and a "？" result
 * slot in item_fast_operation_commonality. convert casts every item to BaseCalculateQuestion and
 * hands it to bindQuestion, which sizes the text with the inherited setTextSizeForInt.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

public class CommonalityCalculateAdapter extends AutoSizeTextAdapter {

    /**
     * Operator colours indexed directly by the question's sign value, one entry for each sign 0 to
     * 3.
     */
    private int[] colors;

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindQuestion(holder, (BaseCalculateQuestion) o, position);
    }

    public CommonalityCalculateAdapter(Context context, List data) {
        super(context, R.layout.item_fast_operation_commonality, data);
        Resources resources = context.getResources();
        colors = new int[]{
                resources.getColor(R.color.general_classroom_end_color),
                resources.getColor(R.color.general_party_end_color),
                resources.getColor(R.color.general_topic_offer_end_color),
                resources.getColor(R.color.general_standalone_end_color),
        };
    }

    protected void bindQuestion(ViewHolder holder, BaseCalculateQuestion quest, int position) {
        // Null items keep their place but are invisible; later rows must set VISIBLE again because
        // holders are recycled.
        if (quest == null) {
            holder.getConvertView().setVisibility(View.INVISIBLE);
            return;
        }
        holder.getConvertView().setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_num1, quest.getFrontNum() + "");
        holder.setText(R.id.tv_num2, quest.getBackNum() + "");
        holder.setText(R.id.tv_result, "？");
        setTextSizeForInt(holder, R.id.tv_num1, quest.getFrontNum());
        setTextSizeForInt(holder, R.id.tv_num2, quest.getBackNum());
        // The result view is sized by the numeric answer, not by the "？" it shows.
        setTextSizeForInt(holder, R.id.tv_result, quest.getResult());
        TextView type = holder.getView(R.id.tv_type);
        type.getPaint().setFakeBoldText(true);
        type.setText(QuickCalculateResources.getOperatorSymbol(quest.getSign()));
        // A sign outside 0 to 3, e.g. 4 or -1, falls back to the first colour instead of ending
        // the bind with an exception.
        try {
            type.setTextColor(colors[quest.getSign()]);
        } catch (ArrayIndexOutOfBoundsException e) {
            type.setTextColor(colors[0]);
        }
    }

}
