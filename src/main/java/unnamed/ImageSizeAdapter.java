/*
 * Shows two numbers as picture grids with the operator view left empty, using the image-size
 * layout. convert casts each item to BaseCalculateQuestion, and bindQuestion lets ImageGridAdapter
 * draw the pictures before clearing tv_type.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

/**
 * 以图片的方式展示数字，最多展示9个
 */
public class ImageSizeAdapter extends ImageGridAdapter {

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindQuestion(holder, (BaseCalculateQuestion) o, position);
    }

    public ImageSizeAdapter(Context context, List<BaseCalculateQuestion> data) {
        super(context, R.layout.item_customs_pass_fast_operation_image_size, data);
    }

    @Override
    protected void bindQuestion(ViewHolder holder, BaseCalculateQuestion quest, int position) {
        // The parent call resets and draws both grids; it reads quest, so items must not be null.
        super.bindQuestion(holder, quest, position);
        TextView type = holder.getView(R.id.tv_type);
        type.getPaint().setFakeBoldText(true);
        type.setText("");
    }

}
