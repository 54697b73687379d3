package unnamed;

import com.telbetia.code.contract.MvpContract;

/**
 * A view that shows the data its presenter loads (see {@link DataLoadPresenter}).
 */
public interface DataView<P> extends MvpContract.BaseMvpView<P> {

    /**
     * The presenter's data has changed; read it again with getData().
     */
    void notifyDataChanged();
}
