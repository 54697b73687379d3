/*
 * A TypedListLoader typed to a List of BaseCalculateQuestion; all its behaviour is inherited.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

public class BaseCalculateQuestionListLoader extends TypedListLoader<List<BaseCalculateQuestion>> {
}
