/*
 * Fixes TypedListLoader to a List of BaseContinuousCalculateQuestion; it declares no members and
 * keeps all inherited behaviour.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.BaseContinuousCalculateQuestion;

import java.util.List;

public class BaseContinuousCalculateQuestionListLoader extends TypedListLoader<List<BaseContinuousCalculateQuestion>> {
}
