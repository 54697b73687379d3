/*
 * Thin static wrappers over the Umeng MobclickAgent analytics SDK. They report caught exceptions
 * and notify the SDK before the process is killed; the scene-tag method does nothing.
 */
package com.evlalia.learn.model.crash;

import android.content.Context;

import com.evlalia.code.app.AppData;
import com.umeng.analytics.MobclickAgent;

/**
 * 其它统计接口
 *
 */
public class OtherCrash {

    /**
     * 上传一个已有的异常(可打点)
     */
    public static void postCatchedException(Throwable exception) {
        // Uses the application context from AppData rather than a caller-supplied context, so
        // callers need no Context to report an error.
        MobclickAgent.reportError(AppData.getApplicationContext(), exception);
    }

    /**
     * 设置用户场景标签（当前为空实现）
     */
    public static void setUserSceneTag(Context context, int sceneTag) {
    }

    /**
     * 进程被杀死前通知统计 SDK
     */
    public static void onKillProcess(Context context) {
        // Call this before killing the process so the SDK can save its pending data.
        MobclickAgent.onKillProcess(context);
    }
}
