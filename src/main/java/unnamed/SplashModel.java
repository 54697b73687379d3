/*
 * Serves the splash screen: it checks with the server whether the stored user id is registered,
 * decides whether the guide should show, and fetches an ad image. A user returned by the
 * registration check is saved to UserManager before the caller is told.
 */
package unnamed;

import android.util.Log;

import com.evlalia.code.app.AppPackageInfo;
import com.evlalia.code.app.ConfigKeys;
import com.evlalia.code.utils.AppPreferences;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.launch.po.AdImg;

public class SplashModel extends LearnApiModel implements SplashContract.SplashModelContract {

    @Override
    public final void isRegister(final ResultCallback<User> callback) {
        execute(createParameter("is_register").put("userId",UserManager.getUserId()), new LearnCallback<User>() {
            @Override
            public void onNext(Object tag, User user) {
                handleUser(tag,user);
            }

            public void handleUser(Object tag, User user) {
                UserManager.saveUser(user);
                callback.onSuccess(user);
            }

            @Override
            public void onError(Object tag, String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    @Override
    public boolean shouldShowGuide() {
        // The guide is skipped only when the first-loading flag is set and the stored version
        // equals the installed version code. After an upgrade the two versions differ, so the
        // guide shows again.
        return !(AppPreferences.getAppFlag(ConfigKeys.FIRST_LOADING.name()) &&
                        AppPreferences.getCustomAppProfileOfInt(ConfigKeys.VERSION.name()) == AppPackageInfo.getVersionCode());
    }

    @Override
    public void getGetAdImg(final ResultCallback<AdImg> callback) {
        // No parameters besides the path are sent.
        execute(createParameter("get_ad_img"),new LearnCallback<AdImg>(){
            @Override
            public void onNext(Object tag, AdImg adImg) {
                handleAdImg(tag,adImg);
            }

            public void handleAdImg(Object tag, AdImg adImg) {
                callback.onSuccess(adImg);
                Log.i("onNext",adImg.toString());
            }

            // Errors are dropped, so on failure the callback is never called and callers should
            // not wait on it.
            @Override
            public void onError(Object tag, String code, String message) {

            }
        });
    }
}
