/*
 * Sets up the shared state for home-screen tests. The constructor starts a LearnServer and logs in
 * a user nicknamed Ann. startHome creates MessageNotificationService, registers its binder with
 * Robolectric for the bind intent so that MainActivity's bindService connects to it, and then
 * builds MainActivity. close tears these down and resets the server update field, the stored user
 * and several singletons that outlive a test. Tests put whatever the home screen should read into
 * the database or server state before calling startHome.
 */
package com.evlalia.learn.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.config.LearnConfigKeys;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.service.MessageNotificationService;
import com.evlalia.learn.stub.server.LearnServer;
import com.evlalia.learn.stub.server.ServerState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import unnamed.FriendTypeManager;
import unnamed.MessageManager;

/** A user logged in on the stand-in server, and the home screen with its bound polling service. */
class HomeTestSupport {
    final LearnServer server;
    final ServerState.UserRecord me;
    /**
     * Both controllers stay null until startHome, so close also works for tests that never open
     * the home screen.
     */
    private ServiceController<MessageNotificationService> service;
    private ActivityController<MainActivity> home;

    HomeTestSupport() throws Exception {
        server = LearnServer.start();
        me = TestSupport.logIn(server, user -> user.nickName = "Ann");
    }

    ServerState.UserRecord otherUser(String nickName) {
        return TestSupport.newUser(server, user -> user.nickName = nickName);
    }

    /** Starts MainActivity; its bindService reaches the service as on a device. */
    MainActivity startHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created first, so its onBind can supply the binder that Robolectric hands
        // back when bindService is called with this intent.
        service = Robolectric.buildService(MessageNotificationService.class).create();
        Intent bind = new Intent(app, MessageNotificationService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, MessageNotificationService.class), service.get().onBind(bind));
        home = Robolectric.buildActivity(MainActivity.class).setup();
        return home.get();
    }

    void close() {
        if (service != null) {
            service.destroy();
        }
        if (home != null) {
            home.pause().stop().destroy();
        }
        // Cleared under the server-state lock, which guards the state against the server's own
        // threads.
        synchronized (server.state) {
            server.state.update = null;
        }
        // The stored user, unread counts, friend lists and the database connection are
        // process-wide; resetting them keeps one test's data out of the next.
        AppData.putConfiguration(LearnConfigKeys.USER.name(), null);
        MessageManager.getInstance().clearUnread();
        FriendTypeManager.getInstance().setFriends(null, 1);
        FriendTypeManager.getInstance().clear();
        LearnDaoManager.getInstance().close();
    }
}
