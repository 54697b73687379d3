/*
 * Selects the left-hand level layout for level entries whose id is even.
 */
package unnamed;

import com.evlalia.learn.R;
import com.evlalia.learn.model.game.po.BaseCustomsPass;
import com.evlalia.learn.model.game.po.BaseCustomsPassDetails;

public class CustomsPassLeftDelegate extends CustomsPassDetailDelegate {
    @Override
    public boolean isForViewType(Object item, int position) {
        // The item must be a BaseCustomsPass, or this cast throws.
        return matchesEvenId((BaseCustomsPass) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.quick_customs_pass_left_item;
    }

    /**
     * 判断关卡Id是否是偶数
     */
    public boolean matchesEvenId(BaseCustomsPass item, int position) {
        if (item instanceof BaseCustomsPassDetails) {
            BaseCustomsPassDetails detailsCore = (BaseCustomsPassDetails) item;
            // Zero counts as even; a negative odd id gives -1 here and matches neither this
            // delegate nor the right one.
            return detailsCore.getId() % 2 == 0;
        }
        return false;
    }
}
