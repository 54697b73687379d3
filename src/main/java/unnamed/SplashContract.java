/*
 * Launch screen contract: the view shows an ad image, a skip button and the countdown text; the
 * model says whether to show the guide, checks registration and fetches the ad; the presenter
 * launches, skips the ad and opens the main screen.
 */
package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.launch.po.AdImg;

public interface SplashContract {
    interface SplashView extends MvpContract.BaseMvpView<SplashPresenterContract> {

        void showAd(String imgUrl);

        void showSkipButton();

        void showCountdown(String seconds);
    }

    interface SplashModelContract extends MvpContract.BaseModel {

        boolean shouldShowGuide();

        void isRegister(ResultCallback<User> callback);

        void getGetAdImg(ResultCallback<AdImg> callback);
    }

    interface SplashPresenterContract extends BasePresenter<SplashView, SplashModelContract> {

        void launch();

        void goMain();

        void skipAd();

        void onSuccess(User user);
    }
}
