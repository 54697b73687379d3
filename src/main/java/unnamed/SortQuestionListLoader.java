/*
 * Binds TypedListLoader to a List of SortQuestion; it adds no members of its own.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.SortQuestion;

import java.util.List;

public class SortQuestionListLoader extends TypedListLoader<List<SortQuestion>> {
}
