/*
 * Binds picture-count questions by showing copies of one fruit icon in the image slots of each
 * row, as many as the question's result, up to nine. The second picture container is shown only
 * for results above five. There is no null check, so every item passed in must be non-null.
 */
package unnamed;

import android.content.Context;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

/**
 * 图形计数题目的适配器，按题目结果显示相应数量的图片
 */
public class PictographAdapter extends CommonAdapter<BaseCalculateQuestion> {

    public PictographAdapter(Context context, List<BaseCalculateQuestion> datas) {
        super(context, R.layout.item_customs_pass_fast_operation_pictograph, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BaseCalculateQuestion item, int position) {
        bindQuestion(holder, item, position);
    }

    /**
     * Slot ids in display order. The loop in bindQuestion uses result-1 as the index of the last
     * slot it shows.
     */
    private int[] picIds = new int[]{
            R.id.iv_pic_1,
            R.id.iv_pic_2,
            R.id.iv_pic_3,
            R.id.iv_pic_4,
            R.id.iv_pic_5,
            R.id.iv_pic_6,
            R.id.iv_pic_7,
            R.id.iv_pic_8,
            R.id.iv_pic_9
    };

    /**
     * 绑定图形计数题目，结果大于5时显示第二行图片
     */
    protected void bindQuestion(ViewHolder holder, BaseCalculateQuestion item, int position) {

        // One icon is fetched per bind and used for every shown slot, so all pictures in a row
        // match.
        int picId = QuickCalculateResources.getRandomFruitIcon();
        int max = 6;
        // Result 3 gives max 6: ll_pic_2 is hidden, slots 1 to 3 show the icon and slots 4 to 6
        // are hidden. Result 7 gives max 9: slots 1 to 7 are shown and 8 to 9 are hidden. Results
        // above 9 fill all nine slots.
        if (item.getResult() > 5) {
            max = picIds.length;
            holder.setVisible(R.id.ll_pic_2, true);
        } else {
            holder.setVisible(R.id.ll_pic_2, false);
        }

        for (int i = 1; i <= max; i++) {
            if (i <= item.getResult()) {
                // The loop counts from 1 so that i can be compared with the result directly, and
                // i-1 turns it into an array index.
                holder.setVisible(picIds[i - 1], true);
                holder.setImageResource(picIds[i - 1], picId);
            } else {
                holder.setVisible(picIds[i - 1], false);
            }
        }
    }
}
