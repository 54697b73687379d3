/*
 * Lazily created singleton store for the "userInfo" preferences file. It returns the name as a
 * literal so it is ready during superclass construction.
 */
package unnamed;

/**
 * <p>用户信息相关信息配置文件</p>
 */
public class UserInfoPrefs extends SharedPrefsStore {

    public static UserInfoPrefs getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public String getPrefsName() {
        return "userInfo";
    }

    static final class InstanceHolder {
        private static final UserInfoPrefs instance = new UserInfoPrefs();
    }
}
