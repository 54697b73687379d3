/*
 * Level-select presenter for literacy games: it loads levels through LiteracyCustomsPassConfig and
 * asks LiteracyFlag for each pass id's fragment, where null brings up the in-development toast.
 */
package unnamed;

import com.evlalia.learn.model.game.literacy.po.LiteracyFlag;

/**
 * 识字设计界面控制类
 */
public class LiteracyPassPresenter extends CustomsPassPresenter {

    public LiteracyPassPresenter(CustomsPassApi.CustomsPassView view) {
        super(view);
        setModel(new LiteracyCustomsPassConfig());
    }

    @Override
    protected BaseAnimatedFragment createPassFragment(int passId) {
        return LiteracyFlag.getLiteracyCustomsPassFragment(passId);
    }
}
