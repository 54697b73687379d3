/*
 * Shows a decimal question as two operands, a coloured operator and a "？" result in the shared
 * commonality layout. convert casts each item to DecimalNum, and bindDecimalNum picks for each
 * operand either the decimal value or the integer value and sizes the text with the matching
 * inherited helper.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DecimalNum;

import java.util.List;

/**
 * 小数计算
 */

public class DecimalNumAdapter extends AutoSizeTextAdapter {

    /**
     * Operator colours indexed directly by the sign value, one per sign 0 to 3.
     */
    private int[] colors;

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindDecimalNum(holder, (DecimalNum) o, position);
    }

    public DecimalNumAdapter(Context context, List data) {
        super(context, R.layout.item_fast_operation_commonality, data);
        Resources resources = context.getResources();
        colors = new int[]{
                resources.getColor(R.color.general_classroom_end_color),
                resources.getColor(R.color.general_party_end_color),
                resources.getColor(R.color.general_topic_offer_end_color),
                resources.getColor(R.color.general_standalone_end_color),
        };
    }

    protected void bindDecimalNum(ViewHolder holder, DecimalNum quest, int position) {
        // Null rows keep their space but are hidden; VISIBLE is restored for recycled holders.
        if (quest == null) {
            holder.getConvertView().setVisibility(View.INVISIBLE);
            return;
        }
        holder.getConvertView().setVisibility(View.VISIBLE);
        // A decimal value of exactly 0 selects the integer field, e.g. frontDecimalNum 0 with
        // frontNum 5 shows "5", while any non-zero decimal is shown and sized as a float.
        if (quest.getFrontDecimalNum() != 0) {
            holder.setText(R.id.tv_num1, quest.getFrontDecimalNum() + "");
            setTextSizeForFloat(holder, R.id.tv_num1, quest.getFrontDecimalNum());
        } else {
            holder.setText(R.id.tv_num1, quest.getFrontNum() + "");
            setTextSizeForInt(holder, R.id.tv_num1, quest.getFrontNum());
        }
        // Same choice for the second operand.
        if (quest.getBackDecimalNum() != 0) {
            holder.setText(R.id.tv_num2, quest.getBackDecimalNum() + "");
            setTextSizeForFloat(holder, R.id.tv_num2, quest.getBackDecimalNum());
        } else {
            holder.setText(R.id.tv_num2, quest.getBackNum() + "");
            setTextSizeForInt(holder, R.id.tv_num2, quest.getBackNum());
        }
        holder.setText(R.id.tv_result, "？");
        // The result view is sized from the decimal answer while it only shows "？".
        setTextSizeForFloat(holder, R.id.tv_result, quest.getDecimalResult());

        TextView type = holder.getView(R.id.tv_type);
        type.getPaint().setFakeBoldText(true);
        type.setText(QuickCalculateResources.getOperatorSymbol(quest.getSign()));
        type.setTextColor(colors[quest.getSign()]);
    }

}
