/*
 * Binds BaseLevelRequest to a list of ColorStore and passes the Context straight to the parent.
 */
package unnamed;

import android.content.Context;

import com.evlalia.learn.model.game.color.po.ColorStore;

import java.util.List;

public class ColorStoreRequest extends BaseLevelRequest<List<ColorStore>> {
    public ColorStoreRequest(Context context) {
        super(context);
    }
}
