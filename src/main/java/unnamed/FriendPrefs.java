package unnamed;

/**
 * Preference file behind FriendTypeManager's "waitFriendCount". One shared instance is created on
 * first getInstance.
 */
public class FriendPrefs extends SharedPrefsStore {
    // static so the name is already set when the superclass constructor reads it
    private static final String PREFS_NAME = "friendData";

    public static FriendPrefs getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public String getPrefsName() {
        return PREFS_NAME;
    }

    static final class InstanceHolder {
        private static final FriendPrefs instance = new FriendPrefs();
    }
}
