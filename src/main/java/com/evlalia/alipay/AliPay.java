/*
 * Starts an Alipay payment on a new background thread and hands the raw result map back through a
 * caller-supplied Handler. isPaySucceed then reduces a result status string to one of three
 * outcomes: PAY_SUCCEED, PAY_CANCEL or PAY_FAILURE.
 */
package com.evlalia.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPay {
    public static final int SDK_PAY_FLAG = 0x5a10352;
    public final static String PAY_SUCCEED = "9000";
    public final static String UNKNOWN = "6004";
    public final static String UNKNOWN_LOADING = "8000";
    public final static String PAY_FAILURE = "other";
    public final static String PAY_CANCEL = "6001";

    /**
     * @param orderInfo 签名后的订单信息
     * @param activity  打开支付页面的activity
     * @param handler   接收支付结果的handler
     */
    public void pay(final Activity activity, final Handler handler, final String orderInfo) {
        // payV2 returns its result only when the payment flow ends, so it runs on its own thread.
        // The map reaches the handler's thread as a Message whose what is SDK_PAY_FLAG and whose
        // obj is the map.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                Log.i("payRunnable", orderInfo);
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public static String isPaySucceed(String resultStatus) {
        // PAY_SUCCEED, UNKNOWN and UNKNOWN_LOADING all return PAY_SUCCEED, and PAY_CANCEL returns
        // itself. Anything else, null included, returns PAY_FAILURE, since TextUtils.equals
        // matches null only to null.
        if (TextUtils.equals(resultStatus, PAY_SUCCEED) ||
                TextUtils.equals(resultStatus, UNKNOWN) ||
                TextUtils.equals(resultStatus, UNKNOWN_LOADING)) {
            return PAY_SUCCEED;
        } else {
            if (TextUtils.equals(resultStatus, PAY_CANCEL)) {
                return PAY_CANCEL;
            }
            return PAY_FAILURE;
        }
    }
}
