/*
 * Fixes TypedListLoader's type to a List of BaseCalculateQuestion; it declares no members.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

public class BaseCalculateQuestionListProvider extends TypedListLoader<List<BaseCalculateQuestion>> {
}
