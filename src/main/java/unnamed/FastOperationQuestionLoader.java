/*
 * Binds BaseLevelRequest to a List of FastOperationQuestion. The constructor only passes the
 * Context on to the base class.
 */
package unnamed;

import android.content.Context;

import com.evlalia.learn.model.game.quick_calculate.po.FastOperationQuestion;

import java.util.List;

public class FastOperationQuestionLoader extends BaseLevelRequest<List<FastOperationQuestion>> {

    public FastOperationQuestionLoader(Context context) {
        super(context);
    }
}
