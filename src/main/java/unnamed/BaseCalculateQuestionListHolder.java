/*
 * Binds TypedListLoader to a List of BaseCalculateQuestion, with no added members.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

public class BaseCalculateQuestionListHolder extends TypedListLoader<List<BaseCalculateQuestion>> {
}
