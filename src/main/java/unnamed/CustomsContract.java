package unnamed;

/**
 * Level screens built on CustomsPassBaseFragment.
 */
public interface CustomsContract {

    interface CustomsPresenter<V, M, Q> extends WordsContract.CustomsPresenter<V, M, Q> {
    }
}
