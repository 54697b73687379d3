/*
 * A TypedListLoader for a List of BaseCalculateQuestion, with no members of its own.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

public class BaseCalculateQuestionListReader extends TypedListLoader<List<BaseCalculateQuestion>> {
}
