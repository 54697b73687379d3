/*
 * Logs in with mobile number and code as part of binding a phone, and inherits profile update and
 * device id support from CompleteUserInfoModel. Unlike LoginModel2, it stores nothing and passes
 * the raw reply straight to the callback.
 */
package unnamed;

import android.text.TextUtils;

import com.evlalia.learn.model.api.callback.LearnCallback;

/**
 * 登录+更新用户信息
 */
public class UserLoginModel extends CompleteUserInfoModel implements BindPhoneContract.BindPhoneModel {

    @Override
    public void loginWithCode(String mobile, String code, String imei, final ResultCallback<Object> callback) {
        // An empty device id is sent as the text "null", as in the other login paths.
        if (TextUtils.isEmpty(imei)) {
            imei = "null";
        }
        execute(createParameter("user_login").put("mobile", mobile).put("code", code).put("imel", imei),
                new LearnCallback<Object>() {
                    @Override
                    public void onNext(Object tag, Object user) {
                        callback.onSuccess(user);
                    }

                    @Override
                    public void onError(Object tag, String code, String message) {
                        callback.onError(code, message);
                    }
                });
    }

}
