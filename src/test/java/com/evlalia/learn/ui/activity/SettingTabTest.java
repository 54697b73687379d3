/*
 * Tests the settings tab: clearing the cache, checking for an update and logging out. openTheTab
 * stores one user message and one system message for the logged-in user before home starts, so the
 * cache and logout tests have rows to see removed. It then opens the tab with item6. tapItem
 * clicks rows of lv_setting by position, and toast() reads the text from the app's custom toast
 * view. The update test changes the server's shared state under its lock between two taps, so the
 * same action gives two outcomes.
 */
package com.evlalia.learn.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.SystemMessage;
import com.evlalia.learn.database.UserMessage;
import com.evlalia.learn.ui.activity.setting.UpDataActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserManager;

/** The settings tab of the home screen: clear the cache, check for an update, log out. */
@RunWith(LearnTestRunner.class)
public class SettingTabTest {
    private HomeTestSupport support;
    private MainActivity main;

    @Before
    public void openTheTab() throws Exception {
        support = new HomeTestSupport();
        UserMessage message = new UserMessage();
        message.setUserMsgId("m1");
        message.setSendUserId("a");
        message.setReceiveUserId(support.me.userId);
        LearnDaoManager.getInstance().getUserMessageDao().insert(message);
        LearnDaoManager.getInstance().getSystemMessageDao().insert(new SystemMessage("s1", support.me.userId, "hi", 1L, 2L, 0));
        main = support.startHome();
        main.findViewById(R.id.item6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void logOut() {
        support.close();
    }

    private void tapItem(int position) {
        ListView items = main.findViewById(R.id.lv_setting);
        // The position doubles as the row id, and getChildAt counts only laid-out rows, so these
        // positions assume every item is on screen.
        items.performItemClick(items.getChildAt(position), position, position);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void clearingTheCacheEmptiesTheStoredMessages() {
        // Item 2 asks for confirmation; the positive button deletes both message tables at once,
        // while the success toast appears only after the one-second idle below.
        tapItem(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(0, LearnDaoManager.getInstance().getUserMessageDao().count());
        assertEquals(0, LearnDaoManager.getInstance().getSystemMessageDao().count());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(main.getString(R.string.label_clear_cache_succeed), toast());
    }

    @Test
    public void anUpdateIsOfferedOnlyWhenTheServerHasANewerVersion() throws Exception {
        // Item 3 checks for a new version; with no update in the server state, the answer is the
        // "no new version" toast and nothing starts.
        tapItem(3);
        TestSupport.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.toast_nonewver), toast());
        assertNull(TestSupport.nextStarted(UpDataActivity.class));

        // Version 7 with an APK file served by the server; uploadAddress holds the URL that
        // putFile returns.
        Map<String, Object> update = new HashMap<>();
        update.put("targetVersion", 7);
        update.put("updateContent", "New words");
        update.put("uploadAddress", support.server.putFile("learn-7.apk", "application/vnd.android.package-archive", new byte[]{1}));
        // The state is shared with the server's threads, so the write takes its lock.
        synchronized (support.server.state) {
            support.server.state.update = update;
        }
        tapItem(3);
        TestSupport.await(() -> TestSupport.nextStarted(UpDataActivity.class) != null);
    }

    @Test
    public void loggingOutEndsAtLoginWithTheUserCleared() throws Exception {
        main.findViewById(R.id.btn_exit_login).performClick();
        TestSupport.await(main::isFinishing);
        assertNotNull(TestSupport.nextStarted(LoginActivity.class));
        // A non-empty list of unbound connections shows that logout unbound a service connection.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty());
        assertTrue(TextUtils.isEmpty(UserManager.getToken()));
        assertNull(UserManager.getUser());
        assertEquals(0, LearnDaoManager.getInstance().getUserMessageDao().count());
        // The server must have marked the user offline after the logout call.
        synchronized (support.server.state) {
            assertFalse(support.server.state.user(support.me.userId).onLine);
        }
    }
}
