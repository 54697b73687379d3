/*
 * Binds three-number chained arithmetic questions to rows of one layout through the CommonAdapter
 * base, whose convert hook forwards straight to bindQuestion. The constructor reads four colours
 * once. Each bind writes the three operands, puts a question mark in the result slot, picks a text
 * size for each number, and colours both operators by their sign index. A null question keeps its
 * row but hides it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.BaseContinuousCalculateQuestion;

import java.util.List;

public class ContinuousCalculateAdapter extends CommonAdapter<BaseContinuousCalculateQuestion> {
    /**
     * Four colours indexed by a question's sign and signTwo values. Both values must lie in 0 to
     * 3, or the lookup throws ArrayIndexOutOfBoundsException during binding.
     */
    private int[] signColors;

    public ContinuousCalculateAdapter(Context context, List<BaseContinuousCalculateQuestion> datas) {
        super(context, R.layout.item_customs_pass_fast_operation_continuous, datas);

        Resources resources = context.getResources();
        signColors = new int[]{resources.getColor(R.color.general_classroom_end_color)
                , resources.getColor(R.color.general_party_end_color)
                , resources.getColor(R.color.general_topic_offer_end_color)
                , resources.getColor(R.color.general_standalone_end_color)};
    }


    @Override
    protected void convert(ViewHolder holder, BaseContinuousCalculateQuestion item, int position) {
        bindQuestion(holder, item, position);
    }

    /**
     * 绑定连续运算题目，题目为空时隐藏该项
     */
    protected void bindQuestion(ViewHolder holder, BaseContinuousCalculateQuestion item, int position) {

        if (item == null) {
            // INVISIBLE rather than GONE keeps the empty row's space in the list, so the rows
            // after it do not move up.
            holder.getConvertView().setVisibility(View.INVISIBLE);
        } else {
            holder.getConvertView().setVisibility(View.VISIBLE);

            holder.setText(R.id.tv_num1, item.getFrontNum()+"");
            holder.setText(R.id.tv_num2, item.getBackNum() + "");
            holder.setText(R.id.tv_num3, item.getLastNum() + "");
            // The answer is never printed here; the slot always reads a full-width question mark,
            // though its text size below still follows the hidden result.
            holder.setText(R.id.tv_result, "？");

            // Numbers above 999 get size 19 and others get 23, so 1000 is drawn at 19 and 999 at
            // 23. Both branches set the size on every bind, because a recycled row would otherwise
            // keep the size from its previous item.
            if(item.getFrontNum() > 999) {
                holder.setTextSize(R.id.tv_num1, 19);
            } else {
                holder.setTextSize(R.id.tv_num1, 23);
            }

            if(item.getBackNum() > 999) {
                holder.setTextSize(R.id.tv_num2, 19);
            } else {
                holder.setTextSize(R.id.tv_num2, 23);
            }

            if(item.getLastNum() > 999) {
                holder.setTextSize(R.id.tv_num3, 19);
            } else {
                holder.setTextSize(R.id.tv_num3, 23);
            }

            if(item.getResult() > 999) {
                holder.setTextSize(R.id.tv_result, 19);
            } else {
                holder.setTextSize(R.id.tv_result, 23);
            }

            TextView tvSymbol = holder.getView(R.id.tv_type);
            tvSymbol.getPaint().setFakeBoldText(true);
            tvSymbol.setText(QuickCalculateResources.getOperatorSymbol(item.getSign()));
            tvSymbol.setTextColor(signColors[item.getSign()]);

            TextView tvSymbol2 = holder.getView(R.id.tv_type_2);
            tvSymbol2.getPaint().setFakeBoldText(true);
            tvSymbol2.setText(QuickCalculateResources.getOperatorSymbol(item.getSignTwo()));
            tvSymbol2.setTextColor(signColors[item.getSignTwo()]);
        }
    }
}
