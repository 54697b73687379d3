/*
 * Shows two decimal operands with the operator view left empty, in the number-size layout. convert
 * casts each item to DecimalNum and bindDecimalNumSize fills the row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DecimalNum;

import java.util.List;

public class DecimalNumSizeAdapter extends AutoSizeTextAdapter {

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindDecimalNumSize(holder, (DecimalNum) o, position);
    }

    public DecimalNumSizeAdapter(Context context, List data) {
        super(context, R.layout.fast_customs_pass_item_operation_number_size, data);
    }

    protected void bindDecimalNumSize(ViewHolder holder, DecimalNum quest, int position) {
        // Null items are hidden but keep their space; VISIBLE is reset for recycled rows.
        if (quest == null) {
            holder.getConvertView().setVisibility(View.INVISIBLE);
            return;
        }
        holder.getConvertView().setVisibility(View.VISIBLE);
        // The decimal fields are shown even when they are 0, with no fallback to the integer
        // fields.
        holder.setText(R.id.tv_num1, quest.getFrontDecimalNum() + "");
        holder.setText(R.id.tv_num2, quest.getBackDecimalNum() + "");
        setTextSizeForFloat(holder, R.id.tv_num1, quest.getFrontDecimalNum());
        setTextSizeForFloat(holder, R.id.tv_num2, quest.getBackDecimalNum());
        TextView type = holder.getView(R.id.tv_type);
        type.getPaint().setFakeBoldText(true);
        type.setText("");
    }

}
