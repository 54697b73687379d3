/*
 * Adds a back-enabled flag that subclasses can check before allowing back navigation, and routes
 * toolbar navigation clicks to navigationOnClick.
 */
package unnamed;

/**
 * 支持返回
 */
public abstract class BaseNavigationFragment<P extends BaseContract.Presenter> extends BaseAnimatedFragment<P> implements ExitContract.View<P> {

    protected boolean backEnabled = true;

    @Override
    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    @Override
    public void onNavigationClick() {
        navigationOnClick();
    }
}
