/*
 * Supplies the account calls used by the verification screens: a device identifier with fallbacks,
 * sending a login code, and checking a mobile number against the server. Each request goes through
 * the inherited execute, which records the request path so the request can be cancelled later.
 * Results reach callers through ResultCallback.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evlalia.learn.model.api.callback.LearnCallback;

public class AccountModel extends LearnApiModel implements VerifyContract.VerifyModelContract {

    /**
     * Returns the telephony device id, or the text "null" when it is empty. If reading it throws,
     * for example without phone-state permission, it falls back to the secure ANDROID_ID, and to a
     * fixed literal when that is empty too.
     */
    @Override
    public String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei;
        try {
            imei = tm.getDeviceId();
            if (TextUtils.isEmpty(imei)) {
                imei = "null";
            }
        } catch (Exception e) {
            imei = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(imei)) {
                imei = "12345678";
            }
        }
        return imei;
    }

    @Override
    public void sendLoginCode(String mobile) {
        // The callback is null, so the outcome of sending the code is not reported here.
        execute(createParameter("login_send_code").put("mobile", mobile), null);
    }

    @Override
    public void checkMobile(String mobile, final ResultCallback<String> callback) {
        // The result is inverted: a normal reply goes to callback.onError with an empty code. Only
        // the error codes 010010 and 010005 are reported through onSuccess, carrying that code.
        // Any other error goes to onError unchanged.
        execute(createParameter("select_by_mobile").put("mobile", mobile), new LearnCallback<String>() {
            @Override
            public void onNext(Object tag, String s) {
                callback.onError("", s);
            }

            @Override
            public void onError(Object tag, String code, String message) {
                if (!"010010".equals(code) && !"010005".equals(code)) {
                    callback.onError(code, message);
                } else {
                    callback.onSuccess(code);
                }
            }
        });
    }

}
