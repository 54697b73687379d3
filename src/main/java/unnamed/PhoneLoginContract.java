/*
 * Phone login with an SMS code: the model logs in with the mobile number, the code and an imei
 * string, and the view can enable saving or open the page that completes the login info.
 */
package unnamed;

import com.evlalia.learn.model.po.LoginData;

public interface PhoneLoginContract {
    interface PhoneLoginView extends VerifyContract.View<PhoneLoginPresenterContract> {

        void openCompleteLoginInfo();

        void setSaveEnabled(boolean enabled);
    }

    interface PhoneLoginModelContract extends VerifyContract.VerifyModelContract {

        void login(String mobile, String code, String imei, ResultCallback<LoginData> callback);
    }

    interface PhoneLoginPresenterContract extends VerifyContract.Presenter<PhoneLoginView, PhoneLoginModelContract> {
    }
}
