/*
 * Fixes TypedListLoader to a List of DenominatorCalculateQuestion; it declares no members and
 * relies fully on the base class.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DenominatorCalculateQuestion;

import java.util.List;

public class DenominatorCalculateQuestionListLoader extends TypedListLoader<List<DenominatorCalculateQuestion>> {
}
