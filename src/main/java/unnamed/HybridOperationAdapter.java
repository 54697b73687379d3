/*
 * Binds three-number questions into rows of its own layout. The first operand is drawn with an
 * opening parenthesis and the second with a closing one, so the first operation reads as grouped
 * before the third number. Operator colours are read once in the constructor and indexed by each
 * sign value. The result slot always shows a question mark. Unlike the continuous adapter, text
 * sizes are left to the layout.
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
import java.util.Random;

/**
 * 混合运算题目的适配器，前两个数用括号括起来显示
 */

public class HybridOperationAdapter extends CommonAdapter<BaseContinuousCalculateQuestion> {
    /**
     * Indexed by sign and signTwo; values outside 0 to 3 throw ArrayIndexOutOfBoundsException
     * during binding.
     */
    private int[] signColors;

    public HybridOperationAdapter(Context context, List<BaseContinuousCalculateQuestion> datas) {
        super(context, R.layout.item_customs_pass_fast_operation_number_hybrid_operation, datas);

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

    private Random random = new Random();

    /**
     * 绑定混合运算题目，题目为空时隐藏该项
     */
    protected void bindQuestion(ViewHolder holder, BaseContinuousCalculateQuestion item
            , int position) {

        if (item == null) {
            // Hidden rather than removed, so a null item still takes up a row's height.
            holder.getConvertView().setVisibility(View.INVISIBLE);
        } else {
            holder.getConvertView().setVisibility(View.VISIBLE);
            TextView tvSymbol = holder.getView(R.id.tv_type);
            tvSymbol.getPaint().setFakeBoldText(true);
            tvSymbol.setTextColor(signColors[item.getSign()]);

            TextView tvSymbol2 = holder.getView(R.id.tv_type_2);
            tvSymbol2.getPaint().setFakeBoldText(true);

            // With front 3, back 4 and last 5, the number views read "(3", "4)" and "5". The
            // parentheses are part of the number text, not separate views.
            holder.setText(R.id.tv_num1, "(" + item.getFrontNum());
            holder.setText(R.id.tv_num2, item.getBackNum() + ")");
            holder.setText(R.id.tv_num3, item.getLastNum() + "");
            tvSymbol.setText(QuickCalculateResources.getOperatorSymbol(item.getSign()));
            tvSymbol.setTextColor(signColors[item.getSign()]);
            tvSymbol2.setText(QuickCalculateResources.getOperatorSymbol(item.getSignTwo()));
            tvSymbol2.setTextColor(signColors[item.getSignTwo()]);
            holder.setText(R.id.tv_result, "？");
        }
    }
}
