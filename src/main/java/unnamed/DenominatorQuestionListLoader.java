/*
 * A TypedListLoader typed to a List of DenominatorQuestion, with no added members.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DenominatorQuestion;

import java.util.List;

public class DenominatorQuestionListLoader extends TypedListLoader<List<DenominatorQuestion>> {

}
