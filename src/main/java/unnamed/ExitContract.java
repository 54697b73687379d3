package unnamed;

import com.telbetia.code.contract.MvpContract;

/**
 * A screen whose back key and navigation icon may be switched off, and which replaces itself with
 * the next screen of its flow.
 */
public interface ExitContract {

    interface View<P> extends MvpContract.BaseMvpView<P> {
        void setBackEnabled(boolean use);

        void onNavigationClick();

        /** Replaces this screen with fragment. */
        void openFragment(BaseToolBarFragment fragment);
    }
}
