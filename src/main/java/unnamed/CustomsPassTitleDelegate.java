/*
 * Renders the section header rows in the level list, matching any item that is not a level detail
 * and showing only that item's name.
 */
package unnamed;

import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.code.baseadapter.abslistview.base.ItemViewDelegate;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.po.BaseCustomsPass;
import com.evlalia.learn.model.game.po.BaseCustomsPassDetails;

public class CustomsPassTitleDelegate implements ItemViewDelegate {
    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindTitle(holder, (BaseCustomsPass) item, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isTitlePass((BaseCustomsPass) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.quick_customs_pass_title_item;
    }

    /**
     * 是否是标题item
     */
    public boolean isTitlePass(BaseCustomsPass item, int position) {
        // A null item also matches here, because instanceof is false for null.
        return !(item instanceof BaseCustomsPassDetails);
    }

    public void bindTitle(ViewHolder holder, BaseCustomsPass data, int position) {
        // Only the name is bound, so the title layout needs just tv_customs_pass_scope_name.
        holder.setText(R.id.tv_customs_pass_scope_name, data.getCustomsPassName());
    }
}
