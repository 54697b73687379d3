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

  public static String guestUserId = "1000002";
  public static String defaultUserId = "1000003";

  //游戏模式KEY
  private static final String[] modeKeys =
          {"quick_mode", "character_discriminate", "colour_discriminate", "sudoku", "sound_discriminate"};

  public static String getModeKey(int mode) {
    return modeKeys[mode];
  }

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
