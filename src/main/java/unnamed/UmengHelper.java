/*
 * Starts Umeng analytics for the phone device type with log output turned on, and forwards a
 * screen's resume and pause to MobclickAgent.
 */
package unnamed;

import android.content.Context;

import com.evlalia.code.app.AppData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟帮助类
 */

public class UmengHelper {

  public static void init() {
    UMConfigure.init(AppData.getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, null);
    // 开启日志打印
    UMConfigure.setLogEnabled(true);
  }

  public static void resumeAnalytics(Context context) {
    MobclickAgent.onResume(context);
  }

  public static void pauseAnalytics(Context context) {
    MobclickAgent.onPause(context);
  }

}
