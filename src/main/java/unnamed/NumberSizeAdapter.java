/*
 * Binds two-number comparison questions. Each row shows both integers, hands each number's text
 * size to setTextSizeForInt from the AutoSizeTextAdapter base, and clears the bold operator view.
 * A null item leaves its row in place but invisible.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

/**
 * 整数大小比较题目的适配器，按数字大小调整文字大小
 */
public class NumberSizeAdapter extends AutoSizeTextAdapter<BaseCalculateQuestion> {

    @Override
    protected void convert(ViewHolder holder, BaseCalculateQuestion item, int position) {
        bindQuestion(holder, item, position);
    }

    public NumberSizeAdapter(Context context, List<BaseCalculateQuestion> datas) {
        super(context, R.layout.fast_customs_pass_item_operation_number_size, datas);
    }

    /**
     * 绑定整数大小比较题目，题目为空时隐藏该项
     */
    protected void bindQuestion(ViewHolder holder, BaseCalculateQuestion item, int position) {

        // INVISIBLE keeps the row's height for a null item.
        if (item == null) {
            holder.getConvertView().setVisibility(View.INVISIBLE);
        } else {
            holder.getConvertView().setVisibility(View.VISIBLE);

            holder.setText(R.id.tv_num1, item.getFrontNum() + "");
            holder.setText(R.id.tv_num2, item.getBackNum()+ "");

            // Sizing runs on every bind, so a recycled row takes the size of its new numbers.
            setTextSizeForInt(holder, R.id.tv_num1, item.getFrontNum());
            setTextSizeForInt(holder, R.id.tv_num2, item.getBackNum());

            TextView tvSymbol = holder.getView(R.id.tv_type);
            tvSymbol.getPaint().setFakeBoldText(true);
            // The operator text is emptied on each bind, so a recycled row never shows text from
            // its previous item.
            tvSymbol.setText("");
        }
    }
}
