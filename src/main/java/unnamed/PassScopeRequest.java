/*
 * Supplies the colour game's pass layout to BaseCustomsPassRequest: 23 passes with colour and gray
 * icons and names from ColorFlag, scope headers from a string-array resource, fixed break points,
 * and progress type 2. buildPasses prepends a star number of 3, so the first pass always shows
 * three stars.
 */
package unnamed;

import android.content.res.Resources;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.color.po.ColorFlag;
import com.evlalia.learn.model.game.po.BaseCustomsPass;

import java.util.ArrayList;
import java.util.List;

public class PassScopeRequest extends BaseCustomsPassRequest {
    private String[] scopeNames;
    /**
     * getStarNumber also returns entries of this array, so gameType 3 gives 9.
     */
    private int[] breakPoints = new int[]{0, 1, 5, 9, 11};

    @Override
    protected String[] getScopeNames() {
        if (scopeNames == null) {
            Resources resources = AppData.getApplicationContext().getResources();
            // Loaded on the first call and kept for later builds.
            scopeNames = resources.getStringArray(R.array.color_customs_pass_scope_names);
        }
        return scopeNames;
    }

    @Override
    protected List<BaseCustomsPass> buildPasses(List<Integer> starNumbers) {
        if (starNumbers == null) {
            starNumbers = new ArrayList<>();
        }
        // Shifts the server record by one, so its first entry applies to pass 1; the record list
        // is modified in place.
        starNumbers.add(0, 3);
        return super.buildPasses(starNumbers);
    }

    @Override
    protected int[] getBreakPoints() {
        return breakPoints;
    }

    @Override
    protected int getPassCount() {
        return 23;
    }

    @Override
    protected int getProgressType() {
        return 2;
    }

    @Override
    protected int[] getColourIcons() {
        return ColorFlag.COLOR_CUSTOMS_PASS_COLOURS;
    }

    @Override
    protected int[] getGrayIcons() {
        return ColorFlag.COLOR_CUSTOMS_PASS_GRAYS;
    }

    @Override
    protected String[] getPassNames() {
        return ColorFlag.getColorCustomsPassName();
    }
}
