/*
 * Runs the Alipay wrapper under Robolectric. A real pay call must post its result to the given
 * handler, and status strings must map to the app's three outcomes.
 */
package com.evlalia.alipay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evlalia.learn.TestSupport;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Paying coins by Alipay: the payment never goes through here, and the app reads Alipay's answer
 * as cancelled by the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AliPayTest {

    @Test
    public void anAlipayPaymentEndsCancelled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array lets the anonymous handler pass its message back to the test.
        final Message[] received = new Message[1];
        new AliPay().pay(activity, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the looper recycles the original once
                // handleMessage returns.
                received[0] = Message.obtain(msg);
            }
        }, "order");
        // The handler runs on the main looper, so the test waits until the message has arrived.
        TestSupport.await(() -> received[0] != null);

        assertEquals(AliPay.SDK_PAY_FLAG, received[0].what);
        @SuppressWarnings("unchecked")
        PayResult result = new PayResult((Map<String, String>) received[0].obj);
        assertEquals(AliPay.PAY_CANCEL, AliPay.isPaySucceed(result.getResultStatus()));
    }

    @Test
    public void processingAndUnknownStatusesCountAsPaid() {
        // 9000, 8000 and 6004 all count as paid; only 6001 reads as cancelled and 4000 as failed.
        assertEquals(AliPay.PAY_SUCCEED, AliPay.isPaySucceed("9000"));
        assertEquals(AliPay.PAY_SUCCEED, AliPay.isPaySucceed("8000"));
        assertEquals(AliPay.PAY_SUCCEED, AliPay.isPaySucceed("6004"));
        assertEquals(AliPay.PAY_CANCEL, AliPay.isPaySucceed("6001"));
        assertEquals(AliPay.PAY_FAILURE, AliPay.isPaySucceed("4000"));
    }
}
