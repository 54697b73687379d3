/*
 * Supplies the literacy level values that the base pass request reads. Most of them are fixed
 * numbers and icon or name arrays. The scope names are loaded from a string array resource on
 * first use.
 */
package unnamed;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.literacy.po.LiteracyFlag;

/**
 * 类说明：识字关卡配置
 */

public class LiteracyCustomsPassConfig extends BaseCustomsPassRequest {

    /**
     * The same array instance is returned on every call, so any caller that writes into it changes
     * later results.
     */
    private int[] scopeIndexes = new int[]{0, 2};
    private String[] cachedNames;

    @Override
    protected String[] getScopeNames() {
        // Loaded on the first call and kept, so later calls skip the resource lookup and return
        // the same array.
        if (cachedNames == null) {
            cachedNames = AppData.getApplicationContext().getResources().getStringArray(R.array.literacy_customs_pass_scope_names);
        }
        return cachedNames;
    }

    @Override
    protected int[] getBreakPoints() {
        return scopeIndexes;
    }

    @Override
    protected int getPassCount() {
        return 26;
    }

    @Override
    protected int getProgressType() {
        return 1;
    }

    @Override
    protected int[] getColourIcons() {
        return LiteracyFlag.LITERACY_CUSTOMS_PASS_COLOURS;
    }

    @Override
    protected int[] getGrayIcons() {
        return LiteracyFlag.LITERACY_CUSTOMS_PASS_GRAYS;
    }

    @Override
    protected String[] getPassNames() {
        return LiteracyFlag.getLiteracyCustomsPassName();
    }
}
