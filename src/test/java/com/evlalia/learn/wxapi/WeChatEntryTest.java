/*
 * Tests the wxapi activities that WeChat opens when it answers the app, with no server involved.
 * setUp configures AppData with a WeChat app id and registers a non-exported receiver that stores
 * every login or pay broadcast in order. Each test starts a WeChat request through LearnWeChat and
 * then runs answer(). answer() takes the activity the request started, creates it from that intent
 * and idles the main looper so its broadcast reaches the list before the test checks it.
 */
package com.evlalia.learn.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.TextUtils;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.config.LearnConfigKeys;
import com.evlalia.learn.model.pay.wechat.LearnWeChat;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * WeChat answers the app through its wxapi activities, which pass the answer on as broadcasts: a
 * sign-in brings an authorisation code, a WeChat Pay payment ends cancelled (-2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeChatEntryTest {
    private Application application;
    /**
     * Filled by the receiver registered in setUp, in the order the broadcasts arrive. A new list
     * is created for each test.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Runs before AppData is configured, so each test starts LearnWeChat with the app id set
        // below.
        TestSupport.forgetWeChat();
        application = RuntimeEnvironment.getApplication();
        AppData.init(application).configure();
        // LearnWeChat reads the app id from AppData under this key.
        AppData.putConfiguration(LearnConfigKeys.WE_CHAT_APP_ID.name(), "wx0123456789");
        IntentFilter filter = new IntentFilter("com.evlalia.learn.wx.login");
        filter.addAction("com.evlalia.learn.wx.pay");
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void aWeChatSignInBringsAnAuthorisationCode() {
        // Sign-in is only attempted after checking that WeChat reports itself installed.
        assertTrue(LearnWeChat.getInstance().getWXAPI().isWXAppInstalled());
        LearnWeChat.getInstance().signIn();
        Activity entry = answer(WXEntryActivity.class);

        assertEquals("com.evlalia.learn.wx.login", broadcasts.get(0).getAction());
        assertFalse(TextUtils.isEmpty(broadcasts.get(0).getStringExtra(LearnWeChat.CODE)));
        // The entry activity finishes itself once it has passed the code on.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aWeChatPayPaymentEndsCancelled() {
        // An empty PayReq is enough, since the test only follows the reply path.
        LearnWeChat.getInstance().pay(new PayReq());
        answer(WXPayEntryActivity.class);

        assertEquals("com.evlalia.learn.wx.pay", broadcasts.get(0).getAction());
        // The default 0 differs from -2, so a broadcast that lacks the extra fails the check.
        assertEquals(-2, broadcasts.get(0).getIntExtra(LearnWeChat.CODE, 0));
    }

    /** Starts the wxapi activity that WeChat opened, as Android would. */
    private Activity answer(Class<? extends Activity> expected) {
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Only create() runs, unlike setup() elsewhere, so the activity handles WeChat's intent
        // while being created.
        Activity activity = Robolectric.buildActivity(expected, intent).create().get();
        // Idling delivers the broadcasts sent while the activity was created, so broadcasts is
        // filled before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
