/*
 * A TypedListLoader typed to a List of BaseCalculateQuestion that adds no fields or methods.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

public class BaseCalculateQuestionListStore extends TypedListLoader<List<BaseCalculateQuestion>> {
}
