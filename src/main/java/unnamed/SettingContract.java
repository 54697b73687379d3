package unnamed;

import com.telbetia.code.contract.MvpContract;

/**
 * The settings screen: clear cache, check for updates and log out.
 */
public interface SettingContract {

    interface SettingView extends MvpContract.BaseMvpView<SettingPresenter> {

        /**
         * The user logged out: the host stops polling and unbinds its service.
         */
        void prepareClose();
    }

    interface SettingPresenter extends BasePresenter<SettingView, LogoutProvider> {

        void checkUpdate();

        void logout();

        void clearCache();
    }

    interface LogoutProvider extends UpdateProvider {

        void outLogin(ResultCallback callback);
    }
}
