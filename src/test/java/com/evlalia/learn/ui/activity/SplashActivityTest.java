/*
 * Launches the splash screen under Robolectric and checks which screen it starts next. On a first
 * launch it opens the guide, and without a user the server knows it opens the login. A known user
 * goes home, the advert counts down and opens on a tap, and a view link is handed on to home. One
 * LearnServer serves every test, and each test logs out afterwards so a saved user never carries
 * over. Tests past the guide call guideSeen, save a user and use launch.
 */
package com.evlalia.learn.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlalia.code.app.AppData;
import com.evlalia.code.app.AppPackageInfo;
import com.evlalia.code.app.ConfigKeys;
import com.evlalia.code.utils.AppPreferences;
import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.database.User;
import com.evlalia.learn.stub.server.LearnServer;
import com.evlalia.learn.stub.server.ServerState;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.GameResources;
import unnamed.SystemInfoPrefs;
import unnamed.UserManager;

@RunWith(LearnTestRunner.class)
public class SplashActivityTest {
    /**
     * Static and started once in startServer, before any test runs; knownUser registers its users
     * on it.
     */
    private static LearnServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LearnServer.start();
    }

    @After
    public void forgetCurrentUser() {
        TestSupport.logOut();
    }

    @Test
    public void firstLaunchOpensTheGuideWithItsPages() {
        // LearnApplication set the app up in its main process.
        assertTrue(AppData.getApplicationContext() != null);
        // The launcher intent of the app's own package, so the splash starts as it would from the
        // home screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Runs the main looper through 1.5 s of virtual time, so work the splash posted with a
        // delay up to then has run before the started screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        ViewPager pager = welcome.findViewById(R.id.vp_welcome);
        RadioGroup indicators = welcome.findViewById(R.id.rb_indicator);
        // Three guide pages and one indicator button per page; moving the pager to index 2 must
        // check the third button.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, indicators.getChildCount());
        pager.setCurrentItem(2);
        assertEquals(indicators.getChildAt(2).getId(), indicators.getCheckedRadioButtonId());
    }

    @Test
    public void withoutAKnownUserTheSplashOpensTheLogin() {
        // Marks the guide as seen with launch mode 0, so the splash goes on to the account check.
        guideSeen(0);
        assertEquals(LoginActivity.class.getName(), launch(null).getComponent().getClassName());

        // a user id the server does not know fails the account check
        UserManager.saveUser(user("nobody"));
        assertEquals(LoginActivity.class.getName(), launch(null).getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserIsCheckedWithTheServerAndTakenHome() {
        guideSeen(0);
        // The locally saved user carries only the server's id, so the nickname checked below can
        // only have come from the server's record.
        ServerState.UserRecord known = knownUser("Ann");
        UserManager.saveUser(user(known.userId));

        Intent next = launch(null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the server's copy of the user was stored
        assertEquals("Ann", UserManager.getUser().getNickName());
    }

    @Test
    public void theAdvertCountsDownAndItsTapOpensTheAdvertPage() {
        // Launch mode 1: in this test the splash shows the skip countdown and the advert.
        guideSeen(1);
        UserManager.saveUser(user(knownUser("Bea").userId));
        // The controller is kept so the splash can be paused, stopped and destroyed at the end.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        TextView skip = splash.findViewById(R.id.tv_splash_skip);
        TestSupport.awaitAsTimePasses(() -> skip.getVisibility() == View.VISIBLE && skip.getText().length() > 0);
        // The skip string formatted with an empty argument leaves the count out, so the check
        // holds whichever second is shown.
        assertTrue(skip.getText().toString().startsWith(splash.getString(R.string.splash_skip, "")));

        // a tap on the advert opens its page once the advert has arrived
        Intent page = null;
        // Retries the tap for up to 5 s of wall time, letting time pass between tries, because a
        // tap before the advert arrives starts nothing; the loop stops at the first started
        // screen.
        for (long end = System.currentTimeMillis() + 5000; page == null && System.currentTimeMillis() < end; ) {
            splash.findViewById(R.id.iv_splash_ad).performClick();
            page = shadowOf(splash).getNextStartedActivity();
            TestSupport.passTime();
        }
        assertNotNull(page);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The advert page's address on the server is handed to the web screen under the extra url.
        assertEquals(server.url("/files/ad.html"), page.getStringExtra("url"));

        skip.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void aClassroomLinkIsHandedToTheHomeScreen() {
        guideSeen(0);
        UserManager.saveUser(user(knownUser("Cy").userId));
        Uri link = Uri.parse("learn://com.evlalia.learn/game?gameType=1&lng=116.4&lat=39.9&password=4321");

        Intent next = launch(new Intent(Intent.ACTION_VIEW, link));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // Reads the game bundle back from the intent home receives: gameType 1 in the link becomes
        // gameIndex 1 and gameMode 2, and the password passes through as text.
        Bundle game = GameResources.parseGameIntent(next);
        assertEquals(1, game.getInt("gameIndex"));
        assertEquals(2, game.getInt("gameMode"));
        assertEquals("4321", game.getString("password"));
    }

    /** As after the guide was seen in this version, with the launch mode goMain leaves. */
    private static void guideSeen(int launchModel) {
        AppPreferences.setAppFlag(ConfigKeys.FIRST_LOADING.name(), true);
        // Together with FIRST_LOADING, the running version code stored under VERSION is what marks
        // the guide as seen.
        AppPreferences.addCustomAppProfile(ConfigKeys.VERSION.name(), AppPackageInfo.getVersionCode());
        SystemInfoPrefs.getInstance().putInt("launchModel", launchModel);
    }

    private static ServerState.UserRecord knownUser(String nickName) {
        // Registers a user with this nickname on the server and returns its record, whose userId
        // the tests save locally.
        return TestSupport.newUser(server, user -> user.nickName = nickName);
    }

    private static User user(String userId) {
        // A User with only its id set, as a saved login not yet filled from the server.
        User user = new User();
        user.setUserId(userId);
        return user;
    }

    /** Starts the splash and returns the screen it opens. */
    private static Intent launch(Intent intent) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        Intent next = TestSupport.awaitStarted(splash);
        assertTrue(splash.isFinishing());
        return next;
    }
}
