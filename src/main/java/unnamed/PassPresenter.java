/*
 * A pass presenter that loads through PassScopeRequest and builds each pass's fragment from
 * ColorFlag by its index.
 */
package unnamed;

import com.evlalia.learn.model.game.color.po.ColorFlag;

public class PassPresenter extends CustomsPassPresenter {

    public PassPresenter(CustomsPassApi.CustomsPassView view) {
        super(view);
        setModel(new PassScopeRequest());
    }

    @Override
    protected BaseAnimatedFragment createPassFragment(int passIndex) {
        return ColorFlag.getColorCustomsPassFragment(passIndex);
    }
}
