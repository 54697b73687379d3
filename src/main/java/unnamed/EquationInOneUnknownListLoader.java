/*
 * Binds TypedListLoader to a List of EquationInOneUnknown; it declares no members of its own.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.EquationInOneUnknown;

import java.util.List;

public class EquationInOneUnknownListLoader extends TypedListLoader<List<EquationInOneUnknown>> {
}
