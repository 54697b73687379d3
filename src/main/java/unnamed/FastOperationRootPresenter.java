/*
 * Pass presenter for the quick calculation mode. The model is a CustomsPassScopeProvider, and each
 * level's fragment comes from QuickCalculateResources.
 */
package unnamed;

public class FastOperationRootPresenter extends CustomsPassPresenter {


    public FastOperationRootPresenter(CustomsPassApi.CustomsPassView view) {
        super(view);
        setModel(new CustomsPassScopeProvider());
    }

    @Override
    protected BaseAnimatedFragment createPassFragment(int level) {
        return QuickCalculateResources.createPassQuestion(level);
    }
}
