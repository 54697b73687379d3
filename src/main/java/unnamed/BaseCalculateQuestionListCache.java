/*
 * Fixes TypedListLoader to a List of BaseCalculateQuestion and adds no members of its own.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

public class BaseCalculateQuestionListCache extends TypedListLoader<List<BaseCalculateQuestion>> {
}
