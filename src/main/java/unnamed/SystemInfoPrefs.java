package unnamed;

/**
 * <p>系统信息相关信息配置文件</p>
 */
public class SystemInfoPrefs extends SharedPrefsStore {

    // static so the name is already set when the superclass constructor reads it
    private static final String PREFS_NAME = "systemInfo";

    public static SystemInfoPrefs getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public String getPrefsName() {
        return PREFS_NAME;
    }

    /**
     * The single instance, and with it the "systemInfo" file, is created on the first getInstance
     * call.
     */
    static final class InstanceHolder {
        private static final SystemInfoPrefs instance = new SystemInfoPrefs();
    }
}
