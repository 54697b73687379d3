/*
 * Contract of the phone binding screen: the model joins the verification and user info models with
 * a login by mobile and code, and the presenter holds the User that the view shows.
 */
package unnamed;

import com.evlalia.learn.database.User;

public interface BindPhoneContract {
    interface BindPhoneView extends VerifyContract.View<BindPhonePresenter> {

        void showUser(User user);
    }

    interface BindPhoneModel extends VerifyContract.VerifyModelContract, UserInfoContract.UserInfoModelContract {

        void loginWithCode(String mobile, String code, String imei, ResultCallback<Object> callback);
    }

    interface BindPhonePresenter extends VerifyContract.Presenter<BindPhoneView, BindPhoneModel> {

        User getUser();
    }
}
