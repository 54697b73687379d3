/*
 * Process-wide settings kept in static fields: the app id and version sent with requests, version
 * strings for individual endpoints, fixed user ids, and a helper that can point any request url at
 * another server. init must run before appId is read, because appId starts out empty.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppConfig {

  public static String appId = "";
  public static String appVersion = "";
  // 各接口使用的版本号
  public static String gameCompleteVersion = "2.0";
  public static String gameRecordVersion = "2.1";
  public static String sessionVersion = "2.2";
  public static String syncVersion = "2.3";
  // 分页查找好友
  public static String FRIEND_LIST = "2.4";

  public static String guestUserId = "1000002";
  public static String defaultUserId = "1000003";

  //游戏模式KEY
  private static final String[] modeKeys =
          {"quick_mode", "character_discriminate", "colour_discriminate", "sudoku", "sound_discriminate"};

  /**
   * mode must be 0 to 4, one per entry in modeKeys; any other value throws
   * ArrayIndexOutOfBoundsException.
   */
  public static String getModeKey(int mode) {
    return modeKeys[mode];
  }

  // 服务器设置：系统属性 learn.server（主机:端口）设了时替换 url 的主机和端口，否则 url 不变
  public static String serverUrl(String url) {
    String server = System.getProperty("learn.server");
    if (server == null || server.isEmpty()) {
      return url;
    }
    int start = url.indexOf("://") + 3;
    int end = start;
    while (end < url.length() && url.charAt(end) != '/' && url.charAt(end) != '?') {
      end++;
    }
    return url.substring(0, start) + server + url.substring(end);
  }

  /**
   * Reads the integer meta-data entry "appId" of the app's own package and stores it as text;
   * "1000001" is used if the package lookup fails.
   */
  public static void init(Application context) {
    appVersion = "1.0";
    try {
      appId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
              PackageManager.GET_META_DATA).metaData.getInt("appId") + "";
      Log.i("initAppData", AppConfig.appId);
    } catch (PackageManager.NameNotFoundException e) {
      appId = "1000001";
      Log.i("initAppData", appId);
    }
  }

}
