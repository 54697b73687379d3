package unnamed;

import android.text.TextUtils;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.config.LearnConfigKeys;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.User;

/**
 * The logged-in user, kept where Learn keeps it: the current user in AppData under
 * LearnConfigKeys.USER, its id in AppPreferences under LearnConfigKeys.USER_ID, and the user
 * itself in the local database. The saved id is the login token: empty means nobody logged in.
 */
public class UserManager {

    private UserManager() {
    }

    public static UserManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Role of the current user; 2 is a teacher. 0 when nobody is logged in.
     */
    public int getRole() {
        User user = getUser();
        return user == null ? 0 : user.getRole();
    }

    /**
     * Logs the user in: it becomes the current user, is stored, and its id is kept for the next
     * start.
     */
    public static void saveUser(User user) {
        Learn.persistenceUser(user);
    }

    /**
     * Replaces the current user with a refreshed copy and stores it; the saved id stays.
     */
    public static void setUser(User user) {
        AppData.putConfiguration(LearnConfigKeys.USER.name(), user);
        LearnDaoManager.getInstance().getUserDao().insertOrReplace(user);
    }

    /**
     * The current user. After a restart it is the stored user of the saved id, null if there is
     * none.
     */
    public static User getUser() {
        User user = Learn.getUser();
        String userId = getUserId();
        if (user == null && !TextUtils.isEmpty(userId)) {
            user = LearnDaoManager.getInstance().getUserDao().load(userId);
            AppData.putConfiguration(LearnConfigKeys.USER.name(), user);
        }
        return user;
    }

    public static User getCurrentUser() {
        return getUser();
    }

    public static String getUserId() {
        return Learn.getUserId();
    }

    public static String getCurrentUserId() {
        return getUserId();
    }

    public static String getAccount() {
        return getUser().getAccount();
    }

    public static String getToken() {
        return getUserId();
    }

    static final class InstanceHolder {
        private static final UserManager instance = new UserManager();
    }
}
