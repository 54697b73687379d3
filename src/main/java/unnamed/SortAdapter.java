/*
 * Binds sorting questions by passing each question's getQuestion() data to the QuickCalculateSort
 * widget in the row, which does its own drawing. A null item leaves its row invisible so the slot
 * stays.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.SortQuestion;
import com.evlalia.learn.ui.widget.game.quick_calculate.sort.QuickCalculateSort;

import java.util.List;

/**
 * 排序题目的适配器，使用自定义的QuickCalculateSort进行显示
 */
public class SortAdapter extends CommonAdapter<SortQuestion> {

    public SortAdapter(Context context, List<SortQuestion> datas) {
        super(context, R.layout.item_customs_pass_fast_operation_sort, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SortQuestion item, int position) {
        bindQuestion(holder, item, position);
    }

    /**
     * 绑定排序题目，题目为空时隐藏该项
     */
    protected void bindQuestion(ViewHolder holder, SortQuestion item, int position) {

        if (item == null) {
            // INVISIBLE keeps the slot's height for a null question.
            holder.getConvertView().setVisibility(View.INVISIBLE);
        } else {
            holder.getConvertView().setVisibility(View.VISIBLE);

            // The row layout must contain a QuickCalculateSort with id quickCalculateSort, or the
            // cast throws ClassCastException.
            QuickCalculateSort calculateSort = ((QuickCalculateSort) holder.getView(R.id.quickCalculateSort));
            calculateSort.setTextData(item.getQuestion());
        }
    }
}
