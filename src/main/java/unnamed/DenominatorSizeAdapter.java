/*
 * Shows two fractions side by side with the operator view left empty, in the denominator
 * number-size layout. convert casts each item to DenominatorQuestion, and bindDenominatorSize
 * writes each numerator and denominator and picks their text size.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DenominatorQuestion;

import java.util.List;

public class DenominatorSizeAdapter extends CommonAdapter {

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindDenominatorSize(holder, (DenominatorQuestion) o, position);
    }

    public DenominatorSizeAdapter(Context context, List datas) {
        super(context, R.layout.item_customs_pass_fast_operation_denominator_number_size, datas);
    }

    protected void bindDenominatorSize(ViewHolder holder, DenominatorQuestion quest, int position) {
        // Null rows keep their space but are hidden; VISIBLE is restored for recycled holders.
        if (quest == null) {
            holder.getConvertView().setVisibility(View.INVISIBLE);
            return;
        }
        holder.getConvertView().setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_denominator_num_molecule, quest.getFrontNum() + "");
        holder.setText(R.id.tv_denominator_num_denominator, quest.getFrontDenominatorNum() + "");
        holder.setText(R.id.tv_denominator_num2_molecule, quest.getBackNum() + "");
        holder.setText(R.id.tv_denominator_num2_denominator, quest.getBackDenominatorNum() + "");
        // Only the numerator decides a fraction's size: for a numerator above 999, e.g. 1234/5,
        // both parts use 20, otherwise both use 24, however large the denominator is.
        if (quest.getFrontNum() > 999) {
            holder.setTextSize(R.id.tv_denominator_num_molecule, 20);
            holder.setTextSize(R.id.tv_denominator_num_denominator, 20);
        } else {
            holder.setTextSize(R.id.tv_denominator_num_molecule, 24);
            holder.setTextSize(R.id.tv_denominator_num_denominator, 24);
        }
        if (quest.getBackNum() > 999) {
            holder.setTextSize(R.id.tv_denominator_num2_molecule, 20);
            holder.setTextSize(R.id.tv_denominator_num2_denominator, 20);
        } else {
            holder.setTextSize(R.id.tv_denominator_num2_molecule, 24);
            holder.setTextSize(R.id.tv_denominator_num2_denominator, 24);
        }
        // Both fraction lines and denominators keep the layout's visibility, since nothing here
        // toggles them even when a denominator is 1.
        TextView type = holder.getView(R.id.tv_type);
        type.getPaint().setFakeBoldText(true);
        type.setText("");
    }

}
