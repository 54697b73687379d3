/*
 * Shows arithmetic questions as "number, operator, number, ?" cards, sizing each number by its
 * length and coloring the operator by its sign code. A null entry keeps its slot in the list but
 * hides the card.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick_calculate.po.FastOperationQuestion;

import java.util.List;

public class FastOperationAdapter extends AutoSizeTextAdapter {
    /**
     * Four colors indexed by the question's sign code, so the sign must be between 0 and 3.
     */
    private int[] colors;

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindQuestion(holder, (FastOperationQuestion) item, position);
    }

    public FastOperationAdapter(Context context, List datas) {
        super(context, R.layout.item_fast_operation_commonality, datas);
        Resources res = context.getResources();
        colors = new int[]{res.getColor(R.color.general_classroom_end_color), res.getColor(R.color.general_party_end_color),
                res.getColor(R.color.general_topic_offer_end_color), res.getColor(R.color.general_standalone_end_color)};
    }

    protected void bindQuestion(ViewHolder holder, FastOperationQuestion data, int position) {
        // A null item leaves an invisible card that still takes up space; the else branch restores
        // visibility because views are recycled.
        if (data == null) {
            holder.getConvertView().setVisibility(View.INVISIBLE);
            return;
        } else {
            holder.getConvertView().setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.tv_num1, data.getFrontNum() + "");
        holder.setText(R.id.tv_num2, data.getBackNum() + "");
        // The result slot always shows a placeholder, and the real result is used only to pick the
        // text size.
        holder.setText(R.id.tv_result, "？");

        setTextSizeForInt(holder, R.id.tv_num1, data.getFrontNum());
        setTextSizeForInt(holder, R.id.tv_num2, data.getBackNum());
        // For example, a result of 12.5 has string length 4 and gets size 20.
        setTextSizeForFloat(holder, R.id.tv_result, data.getResult());

        TextView tv = holder.getView(R.id.tv_type);
        // Fake bold is applied through the paint and stays set on this recycled view.
        tv.getPaint().setFakeBoldText(true);
        tv.setText(QuickCalculateResources.getOperatorSymbol(data.getSign()));
        // A sign outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        tv.setTextColor(colors[data.getSign()]);
    }
}
