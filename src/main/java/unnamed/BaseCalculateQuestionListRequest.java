/*
 * Binds TypedListLoader to a List of BaseCalculateQuestion; its behaviour is all inherited.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

public class BaseCalculateQuestionListRequest extends TypedListLoader<List<BaseCalculateQuestion>> {
}
