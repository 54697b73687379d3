/*
 * Supplies the word-game pass settings to BaseCustomsPassRequest: 76 passes, breakpoints {0, 4,
 * 20} and progress type 5. The icons and pass names come from WordsFlags, and the scope names come
 * from a string-array resource.
 */
package unnamed;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.words.po.WordsFlags;

public class WordsCustomsPassScope extends BaseCustomsPassRequest{

    private int[] passScopeIndexes = {0, 4, 20};

    private String[] passScopeNames = null;

    @Override
    protected String[] getScopeNames() {
        // Loaded from resources once and cached in passScopeNames for later calls.
        if (passScopeNames == null) {
            passScopeNames = AppData.getApplicationContext().getResources().getStringArray(R.array.words_customs_pass_scope_names);
        }
        return passScopeNames;
    }

    @Override
    protected int[] getBreakPoints() {
        // Returns the array itself, so a caller that writes into it changes this object's
        // breakpoints.
        return passScopeIndexes;
    }

    @Override
    protected int getPassCount() {
        return 76;
    }

    @Override
    protected int getProgressType() {
        return 5;
    }

    @Override
    protected int[] getColourIcons() {
        return WordsFlags.WORDS_CUSTOMS_PASS_COLOURS;
    }

    @Override
    protected int[] getGrayIcons() {
        return WordsFlags.WORDS_CUSTOMS_PASS_GRAYS;
    }

    @Override
    protected String[] getPassNames() {
        return WordsFlags.getWordsCustomsPassName();
    }


}
