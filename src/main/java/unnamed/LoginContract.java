/*
 * WeChat login: the presenter starts it over a LoginModel, and the view can open phone binding.
 */
package unnamed;

import com.telbetia.code.contract.MvpContract;

public interface LoginContract {
    interface LoginView extends MvpContract.BaseMvpView<LoginPresenter> {

        void openBindPhone();
    }

    interface LoginPresenter extends BasePresenter<LoginView, LoginModel> {

        void weChatLogin();
    }
}
