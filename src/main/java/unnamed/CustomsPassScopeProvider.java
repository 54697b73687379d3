/*
 * Supplies the settings that BaseCustomsPassRequest asks for. The scope names are read from app
 * resources on first use. The break point indices, the pass count of 109 and the progress type 0
 * are fixed. The icon and pass name arrays come from the static tables in QuickCalculateResources.
 */
package unnamed;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.R;

public class CustomsPassScopeProvider extends BaseCustomsPassRequest {

    private String[] passScopeNames;
    /**
     * Seven ascending indices, from 0 to 101, all below the pass count of 109.
     */
    private int[] passScopeIndices = {0, 11, 35, 52, 78, 85, 101};

    @Override
    protected String[] getScopeNames() {
        // Loads the string array on the first call only; every later call returns that same cached
        // array instance.
        if (this.passScopeNames == null) {
            this.passScopeNames = AppData.getApplicationContext().getResources().
                    getStringArray(R.array.quick_customs_pass_scope_names);
        }
        return this.passScopeNames;
    }

    @Override
    protected int[] getBreakPoints() {
        return this.passScopeIndices;
    }

    @Override
    protected int getPassCount() {
        return 109;
    }

    @Override
    protected int getProgressType() {
        return 0;
    }

    @Override
    protected int[] getColourIcons() {
        return QuickCalculateResources.colourPassIcons;
    }

    @Override
    protected int[] getGrayIcons() {
        return QuickCalculateResources.grayPassIcons;
    }

    @Override
    protected String[] getPassNames() {
        return QuickCalculateResources.getPassNames();
    }

}
