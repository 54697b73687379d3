/*
 * Checks the privacy, notification and about screens against a fresh server with a logged-in user.
 * Each screen is opened through open(), and the tests check the saved setting in the server's
 * sysSets for the user. Reopening a screen shows what it reads back. One test removes the user
 * from the server so that later switch changes are refused, and checks that a refused switch keeps
 * its old position.
 */
package com.evlalia.learn.ui.activity.setting;

import static com.evlalia.learn.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.stub.server.LearnServer;
import com.evlalia.learn.stub.server.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens the settings list opens: privacy, notification switches, about. */
@RunWith(LearnTestRunner.class)
public class SettingScreensTest {
    private LearnServer server;
    private ServerState.UserRecord me;

    @Before
    public void logIn() throws Exception {
        server = LearnServer.start();
        // The empty lambda leaves the user record as LearnServer creates it.
        me = TestSupport.logIn(server, user -> { });
    }

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    private static <T extends android.app.Activity> T open(Class<T> screen) {
        // Every screen gets a "title" extra before setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("title", "Settings");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void hidingTheProfileIsStoredOnTheServerAndReadBack() throws Exception {
        PrivateActivity privacy = open(PrivateActivity.class);
        final CheckBox hidden = privacy.findViewById(R.id.cb_conceal);
        // The default option starts checked, so the test can see the click move the choice to
        // concealed.
        assertTrue(((CheckBox) privacy.findViewById(R.id.cb_def)).isChecked());

        privacy.findViewById(R.id.ll_conceal).performClick();
        // Waits on the checkbox itself, since it changes only after the server request completes.
        await(hidden::isChecked);
        assertFalse(((CheckBox) privacy.findViewById(R.id.cb_def)).isChecked());
        synchronized (server.state) {
            // Concealing is stored on the server as privateInfo 1.
            assertEquals(1, server.state.sysSets.get(me.userId).privateInfo);
        }
        // A freshly opened screen shows concealed, so the choice is read back rather than held
        // only by the first screen.
        assertTrue(((CheckBox) open(PrivateActivity.class).findViewById(R.id.cb_conceal)).isChecked());
    }

    @Test
    public void notificationSwitchesAreStoredAndOneTheServerRefusesStaysAsItWas() throws Exception {
        NotificationActivity screen = open(NotificationActivity.class);
        final SwitchCompat friend = screen.findViewById(R.id.sw_friend_notification);
        // Both switches start on for a new user.
        assertTrue(friend.isChecked());
        assertTrue(((SwitchCompat) screen.findViewById(R.id.sw_system_notification)).isChecked());

        screen.findViewById(R.id.ll_friend_notification).performClick();
        await(() -> !friend.isChecked());
        synchronized (server.state) {
            // Turning the friend switch off is stored as friendNotify 1.
            assertEquals(1, server.state.sysSets.get(me.userId).friendNotify);
            // from now on the server does not know this user and refuses its switches
            server.state.users.remove(me.userId);
        }
        NotificationActivity again = open(NotificationActivity.class);
        // The reopened screen still shows friend notifications off.
        assertFalse(((SwitchCompat) again.findViewById(R.id.sw_friend_notification)).isChecked());

        again.findViewById(R.id.ll_system_notification).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(again.getString(R.string.label_setup_failed),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        // After the refusal the system switch stays on, both on this screen and on a freshly
        // opened one.
        assertTrue(((SwitchCompat) again.findViewById(R.id.sw_system_notification)).isChecked());
        assertTrue(((SwitchCompat) open(NotificationActivity.class).findViewById(R.id.sw_system_notification)).isChecked());
    }

    @Test
    public void aboutShowsTheVersionName() {
        TextView info = open(AboutActivity.class).findViewById(R.id.tv_about_info);
        // Only checks that the text contains "1.5", so extra words around the version still pass.
        assertTrue(info.getText().toString().contains("1.5"));
    }
}
