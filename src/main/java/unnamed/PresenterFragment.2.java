package unnamed;

/**
 * Declares no members of its own; subclasses may extend it raw.
 */
public abstract class PresenterFragment<P extends BasePresenter> extends BaseMvpFragment<P>{}
