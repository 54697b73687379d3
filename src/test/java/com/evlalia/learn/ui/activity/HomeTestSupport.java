package com.evlalia.learn.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.config.LearnConfigKeys;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.User;
import com.evlalia.learn.service.MessageNotificationService;
import com.evlalia.learn.stub.server.LearnServer;
import com.evlalia.learn.stub.server.ServerState;
import com.google.gson.Gson;

import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import unnamed.FriendTypeManager;
import unnamed.MessageManager;
import unnamed.UserManager;

/** A user logged in on the stand-in server, and the home screen with its bound polling service. */
class HomeTestSupport {
    final LearnServer server;
    final ServerState.UserRecord me;
    private ServiceController<MessageNotificationService> service;
    private ActivityController<MainActivity> home;

    HomeTestSupport() throws Exception {
        server = LearnServer.start();
        synchronized (server.state) {
            me = server.state.newUser();
            me.nickName = "Ann";
        }
        UserManager.saveUser(new Gson().fromJson(new Gson().toJson(me), User.class));
    }

    ServerState.UserRecord otherUser(String nickName) {
        synchronized (server.state) {
            ServerState.UserRecord user = server.state.newUser();
            user.nickName = nickName;
            return user;
        }
    }

    /** Starts MainActivity; its bindService reaches the service as on a device. */
    MainActivity startHome() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(MessageNotificationService.class).create();
        Intent bind = new Intent(app, MessageNotificationService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, MessageNotificationService.class), service.get().onBind(bind));
        home = Robolectric.buildActivity(MainActivity.class).setup();
        return home.get();
    }

    /** The next started activity of that class, skipping others (e.g. permission requests). */
    static Intent nextStarted(final Class<?> cls) {
        return nextStarted(intent -> intent.getComponent() != null
                && cls.getName().equals(intent.getComponent().getClassName()));
    }

    static Intent nextStarted(Predicate<Intent> wanted) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (wanted.test(intent)) {
                return intent;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (answers of the server come on other threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        // counted in real pauses: Robolectric's clock and Thread.sleep stand still
        boolean done = condition.call();
        for (int i = 0; i < 400 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(20_000_000L);
            done = condition.call();
        }
        assertTrue("timed out", done);
    }

    void close() {
        if (service != null) {
            service.destroy();
        }
        if (home != null) {
            home.pause().stop().destroy();
        }
        synchronized (server.state) {
            server.state.update = null;
        }
        AppData.putConfiguration(LearnConfigKeys.USER.name(), null);
        MessageManager.getInstance().clearUnread();
        FriendTypeManager.getInstance().setFriends(null, 1);
        FriendTypeManager.getInstance().clear();
        LearnDaoManager.getInstance().close();
    }
}
