/*
 * Shows a one-unknown equation as operand, coloured operator, operand and result, with whichever
 * of the three is unknown replaced by "？". convert casts each item to EquationInOneUnknown.
 * bindEquation chooses the unknown slot and tags the three views, 1 for the unknown and 0 for the
 * known ones. It then sizes the views and colours the operator.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.EquationInOneUnknown;

import java.util.List;

/**
 * 一元方程求未知数
 */

public class EquationInOneUnknownAdapter extends AutoSizeTextAdapter {

    /**
     * Operator colours, one per sign value 0 to 3, read by index in bindEquation.
     */
    private int[] colors;

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindEquation(holder, (EquationInOneUnknown) o, position);
    }

    public EquationInOneUnknownAdapter(Context context, List data) {
        super(context, R.layout.item_customs_pass_fast_operation_equation_in_one_unknown, data);
        Resources resources = context.getResources();
        colors = new int[]{
                resources.getColor(R.color.general_classroom_end_color),
                resources.getColor(R.color.general_party_end_color),
                resources.getColor(R.color.general_topic_offer_end_color),
                resources.getColor(R.color.general_standalone_end_color),
        };
    }

    protected void bindEquation(ViewHolder holder, EquationInOneUnknown quest, int position) {
        // Null rows are made invisible but keep their space; VISIBLE is restored because holders
        // are recycled.
        if (quest == null) {
            holder.getConvertView().setVisibility(View.INVISIBLE);
            return;
        }
        holder.getConvertView().setVisibility(View.VISIBLE);
        // 0 hides the first operand, 1 hides the second and any other value hides the result, so
        // exactly one view shows "？" and carries tag 1. For example, unknownNumber 2 with operands
        // 3 and 4 and result 7 shows "3", "4" and "？".
        switch (quest.getUnknownNumber()) {
            case 0:
                //第一个数为未知数
                holder.setText(R.id.tv_num1, "？");
                holder.setTag(R.id.tv_num1, 1);
                holder.setText(R.id.tv_num2, quest.getBackNum() + "");
                holder.setTag(R.id.tv_num2, 0);
                holder.setText(R.id.tv_result, quest.getResult() + "");
                holder.setTag(R.id.tv_result, 0);
                break;
            case 1:
                //第二个数为未知数
                holder.setText(R.id.tv_num1, quest.getFrontNum() + "");
                holder.setTag(R.id.tv_num1, 0);
                holder.setText(R.id.tv_num2, "？");
                holder.setTag(R.id.tv_num2, 1);
                holder.setText(R.id.tv_result, quest.getResult() + "");
                holder.setTag(R.id.tv_result, 0);
                break;
            default:
                //结果为未知数
                holder.setText(R.id.tv_num1, quest.getFrontNum() + "");
                holder.setTag(R.id.tv_num1, 0);
                holder.setText(R.id.tv_num2, quest.getBackNum() + "");
                holder.setTag(R.id.tv_num2, 0);
                holder.setText(R.id.tv_result, "？");
                holder.setTag(R.id.tv_result, 1);
                break;
        }
        // Sizes come from the real values even for the slot showing "？", so the unknown's view is
        // sized by its answer.
        setTextSizeForInt(holder, R.id.tv_num1, quest.getFrontNum());
        setTextSizeForInt(holder, R.id.tv_num2, quest.getBackNum());
        setTextSizeForInt(holder, R.id.tv_result, quest.getResult());
        TextView type = holder.getView(R.id.tv_type);
        type.getPaint().setFakeBoldText(true);
        type.setText(QuickCalculateResources.getOperatorSymbol(quest.getSign()));
        type.setTextColor(colors[quest.getSign()]);
    }

}
