/*
 * Binds OffsetRequest to a list of ColorStore and adds no behaviour of its own.
 */
package unnamed;

import com.evlalia.learn.model.game.color.po.ColorStore;

import java.util.List;

public class ColorStoreListRequest extends OffsetRequest<List<ColorStore>> {
}
