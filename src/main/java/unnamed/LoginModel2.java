/*
 * Logs in with mobile number, code and device id. On success it copies three settings from the
 * returned SysSet into app preferences, then passes the login data on.
 */
package unnamed;

import android.text.TextUtils;

import com.evlalia.code.utils.AppPreferences;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.po.LoginData;
import com.evlalia.learn.model.po.SysSet;

public class LoginModel2 extends AccountModel implements PhoneLoginContract.PhoneLoginModelContract {
    @Override
    public void login(String mobile, String code, String imei,  final ResultCallback<LoginData> callback) {
        // An empty device id is sent as the text "null", as in the other login paths.
        if (TextUtils.isEmpty(imei)) {
            imei = "null";
        }
        execute(createParameter("user_login").put("mobile", mobile).put("code", code).put("imel", imei), new LearnCallback<LoginData>() {
            @Override
            public void onNext(Object tag, LoginData loginData) {
                handleLogin(tag,loginData);
            }

            public void handleLogin(Object tag, LoginData loginData){
                // When the reply has no SysSet, the stored preferences keep their old values and
                // success is still reported.
                SysSet sysSet = loginData.getSysSet();
                if (sysSet != null) {
                    // Preferences are written before onSuccess, so the caller already sees the new
                    // values.
                    AppPreferences.addCustomAppProfile("privateInfo",sysSet.getPrivateInfo());
                    AppPreferences.addCustomAppProfile("sysNotify",sysSet.getSysNotify());
                    AppPreferences.addCustomAppProfile("friendNotify",sysSet.getFriendNotify());
                }
                callback.onSuccess(loginData);
            }

            @Override
            public void onError(Object tag, String code, String message) {
                callback.onError(code, message);
            }
        });
    }


}
