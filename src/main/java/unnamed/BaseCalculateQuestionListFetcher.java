/*
 * A TypedListLoader typed to List of BaseCalculateQuestion; it declares nothing new.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

public class BaseCalculateQuestionListFetcher extends TypedListLoader<List<BaseCalculateQuestion>> {
}
