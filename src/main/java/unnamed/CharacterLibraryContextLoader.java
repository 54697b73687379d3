/*
 * Pins the Context-based level request to results typed as lists of CharacterLibrary entries.
 */
package unnamed;

import android.content.Context;

import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;

import java.util.List;

/**
 * 汉字
 */

public class CharacterLibraryContextLoader extends BaseLevelRequest<List<CharacterLibrary>> {

    public CharacterLibraryContextLoader(Context context) {
        super(context);
    }
}
