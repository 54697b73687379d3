/*
 * Binds TypedListLoader to a List of DecimalNum; it declares no members of its own.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DecimalNum;

import java.util.List;

public class DecimalNumListLoader extends TypedListLoader<List<DecimalNum>> {
}
