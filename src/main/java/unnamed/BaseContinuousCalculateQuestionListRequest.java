/*
 * A TypedListLoader typed to a List of BaseContinuousCalculateQuestion, adding no fields or
 * methods of its own.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.BaseContinuousCalculateQuestion;

import java.util.List;

public class BaseContinuousCalculateQuestionListRequest extends TypedListLoader<List<BaseContinuousCalculateQuestion>> {
}
