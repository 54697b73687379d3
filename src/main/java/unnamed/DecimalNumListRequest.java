/*
 * A TypedListLoader typed to a List of DecimalNum, adding no fields or methods.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DecimalNum;

import java.util.List;

public class DecimalNumListRequest extends TypedListLoader<List<DecimalNum>> {

}
