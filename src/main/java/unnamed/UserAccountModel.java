/*
 * Wraps two account API calls, code verification and profile update, and relays each outcome to
 * the caller's callback.
 */
package unnamed;

import android.util.Log;

import com.evlalia.learn.database.User;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.api.callback.LogUpLoadListener;

public class UserAccountModel extends AccountModel implements UserAccountContract.Model {
    @Override
    public void verifyCode(String mobile, String code, final ResultCallback<Object> callback) {
        // The action name is sent exactly as "verity_code", and the server's result is passed on
        // untyped.
        execute(createParameter("verity_code").put("mobile", mobile).put("code", code), new LearnCallback<Object>() {
            @Override
            public void onNext(Object tag, Object s) {
                callback.onSuccess(s);
            }

            @Override
            public void onError(Object tag, String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    @Override
    public void alterUserInfo(String userId, String nickName, int sex, int age, String mobile, String contact, String filePath, final ResultCallback<User> callback) {
        Log.i("alterUserInfo", contact + " ");
        Log.i("alterUserInfo", "提交年龄" + age);

        Log.i("alterUserInfo", "头像" + filePath);
        // contact is sent under the key headImage, while filePath goes to execute as a separate
        // argument alongside a LogUpLoadListener.
        execute(createParameter("file/alter_userinfo").put("userId", userId).put("nickName", nickName).put("sex", sex).
                put("age", age).put("mobile", mobile).put("headImage", contact), filePath, new LogUpLoadListener<User>() {
            @Override
            public void onNext(Object tag, User data) {
                // The stored user is replaced before the callback runs, so code in onSuccess
                // already sees the updated profile through UserManager.
                UserManager.setUser(data);
                callback.onSuccess(data);
            }

            @Override
            public void onError(Object tag, String code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
