package unnamed;

/**
 * Screens that load their data once the enter animation has ended ({@link BaseAnimatedFragment}).
 */
public interface AnimatedContract {

    interface Presenter<V, M> extends BasePresenter<V, M> {
    }
}
