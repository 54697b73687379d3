/*
 * Supplies the Sudoku pass settings to BaseCustomsPassRequest: 24 passes, breakpoints {0, 4, 11}
 * and progress type 3. The colour and grey icons and the pass names come from SudokuFlags, and the
 * scope names come from a string-array resource.
 */
package unnamed;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.shudu.po.SudokuFlags;

public class SudokuCustomsPassScope extends BaseCustomsPassRequest {

    /**
     * Handed to the base class unchanged by getBreakPoints.
     */
    private int[] passScopeIndexes = {0, 4, 11};

    private String[] passScopeNames = null;

    @Override
    protected String[] getScopeNames() {
        // Scope names are read from resources on the first call and reused after that.
        if (passScopeNames == null) {
            passScopeNames = AppData.getApplicationContext().getResources().getStringArray(R.array.sudoku_customs_pass_scope_names);
        }
        return passScopeNames;
    }

    @Override
    protected int[] getBreakPoints() {
        return passScopeIndexes;
    }

    @Override
    protected int getPassCount() {
        return 24;
    }

    @Override
    protected int getProgressType() {
        return 3;
    }

    @Override
    protected int[] getColourIcons() {
        return SudokuFlags.SUDOKU_CUSTOMS_PASS_COLOURS;
    }

    @Override
    protected int[] getGrayIcons() {
        return SudokuFlags.SUDOKU_CUSTOMS_PASS_GRAYS;
    }

    @Override
    protected String[] getPassNames() {
        return SudokuFlags.getSudokuCustomsPassName();
    }

}
