/*
 * Binds arithmetic questions to wheel rows, showing both operands, a placeholder result and the
 * operation name coloured by its sign. A null entry keeps its row's space but hides the row, so
 * the list can hold empty slots.
 */
package com.evlalia.learn.ui.adapter.game.quick;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick.FastOperationFlag;
import com.evlalia.learn.model.game.quick.po.FastOperationQuestion;

import java.util.List;

public class FastOperationAdapter extends CommonAdapter<FastOperationQuestion> {

    /**
     * Indexed by the question's sign, so the sign must be 0 to 3, matching the four colours in
     * constructor order.
     */
    private int[] typeColor;

    public FastOperationAdapter(Context context, List<FastOperationQuestion> data) {
        super(context, R.layout.fast_operation_item, data);
        Resources res = context.getResources();
        typeColor = new int[]{res.getColor(R.color.general_classroom_end_color), res.getColor(R.color.general_party_end_color),
                res.getColor(R.color.general_topic_offer_end_color), res.getColor(R.color.general_standalone_end_color)};
    }

    @Override
    protected void convert(ViewHolder holder, FastOperationQuestion data, int position) {
        if (data == null) {
            holder.getConvertView().setVisibility(View.INVISIBLE);
        } else {
            holder.getConvertView().setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_num1, data.getFrontNum() + "");
            holder.setText(R.id.tv_num2, data.getBackNum() + "");
            // The result always starts as a placeholder; OnFastWheelScrollListener.setAnswer
            // writes the answer into tv_result later.
            holder.setText(R.id.tv_result, "？");
            // Values above 999, that is four digits or more for positive numbers, drop to size 22
            // so they fit. The result is sized by its real value, so the answer written in later
            // fits too.
            if (data.getFrontNum() > 999) {
                holder.setTextSize(R.id.tv_num1, 22);
            } else {
                holder.setTextSize(R.id.tv_num1, 25);
            }
            if (data.getBackNum() > 999) {
                holder.setTextSize(R.id.tv_num2, 22);
            } else {
                holder.setTextSize(R.id.tv_num2, 25);
            }
            if (data.getResult() > 999) {
                holder.setTextSize(R.id.tv_result, 22);
            } else {
                holder.setTextSize(R.id.tv_result, 25);
            }
            TextView tv_type = holder.getView(R.id.tv_type);
            tv_type.setText(FastOperationFlag.getCalculateMode(data.getSign()));
            tv_type.setTextColor(typeColor[data.getSign()]);
        }
    }
}
