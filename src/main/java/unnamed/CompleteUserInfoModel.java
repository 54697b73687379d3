/*
 * Sends the user's profile fields to the versioned update endpoint. On success it stores the
 * returned user locally before handing that user to the caller. Request handling and device id
 * lookup are inherited from AccountModel.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.evlalia.learn.database.User;
import com.evlalia.learn.model.api.callback.LogUpLoadListener;

/**
 * 完善用户信息
 */
public class CompleteUserInfoModel extends AccountModel implements UserInfoContract.UserInfoModelContract {

    @Override
    public void completeUserInfo(String headUrl, String mobile, String nickName, String openId, int sex, String imei, String longitude, String latitude, String version, final ResultCallback<User> callback) {

        Log.i("completeUserInfo", nickName + " " + mobile + " " + version);
        // An empty device id is sent as the literal text "null" rather than left out, as the login
        // models also do.
        if (TextUtils.isEmpty(imei)) {
            imei = "null";
        }
        // Uses the versioned execute overload, so the request goes out through postWithVersion
        // with the given version. The device id is sent under the key "imel".
        execute(createParameter("file/update_info")
                .put("headImage", headUrl)
                .put("openid", openId)
                .put("mobile", mobile)
                .put("nickName", nickName)
                .put("sex", sex)
                .put("imel", imei)
                .put("lng", longitude)
                .put("lat", latitude), version, new LogUpLoadListener<User>() {
            @Override
            public void onNext(Object tag, User user) {
                handleUser(tag, user);
            }

            public void handleUser(Object tag, User user) {
                // The user is saved before the callback runs, so code inside onSuccess already
                // reads the new user from UserManager.
                UserManager.saveUser(user);
                callback.onSuccess(user);
            }

            @Override
            public void onError(Object tag, String code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
