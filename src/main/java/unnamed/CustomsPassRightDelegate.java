/*
 * Selects the right-hand level layout for level entries whose id is odd.
 */
package unnamed;

import com.evlalia.learn.R;
import com.evlalia.learn.model.game.po.BaseCustomsPass;
import com.evlalia.learn.model.game.po.BaseCustomsPassDetails;

public class CustomsPassRightDelegate extends CustomsPassDetailDelegate {
    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesOddId((BaseCustomsPass) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.quick_customs_pass_right_item;
    }

    /**
     * 判断关卡Id是否是奇数
     */
    public boolean matchesOddId(BaseCustomsPass item, int position) {
        if (item instanceof BaseCustomsPassDetails) {
            BaseCustomsPassDetails detailsCore = (BaseCustomsPassDetails) item;
            // Java's remainder keeps the sign, so only positive odd ids give 1; for example, -3
            // gives -1 and is not matched.
            return detailsCore.getId() % 2 == 1;
        }
        // Title items are never given the right-hand layout.
        return false;
    }
}
