/*
 * Binds BaseLevelRequest to SudokuData and declares it as SudokuContract.Model. The constructor
 * only passes the Context on.
 */
package unnamed;

import android.content.Context;

import com.evlalia.learn.model.game.shudu.po.SudokuData;

public class SudokuDataLoader extends BaseLevelRequest<SudokuData> implements SudokuContract.Model {

    public SudokuDataLoader(Context context) {
        super(context);
    }
}
