package com.evlalia.learn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.config.LearnConfigKeys;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.pay.wechat.LearnWeChat;
import com.evlalia.learn.stub.server.LearnServer;
import com.evlalia.learn.stub.server.ServerState;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;

import unnamed.UserManager;

/**
 * What the tests share: a user of the stand-in server logged in, and the main looper run while the
 * server answers on other threads.
 */
public final class TestSupport {
    /** Steps of a wait, each with a real pause of 20 ms: at least 30 s in all. */
    private static final int STEPS = 1500;
    /** Steps of a wait as time passes: 20 s of the app's clock, as the waits it replaces allowed at most. */
    private static final int STEPS_AS_TIME_PASSES = 400;
    private static final long PAUSE_NANOS = 20_000_000L;

    private TestSupport() {
    }

    /** A new user of the server, with the details given. */
    public static ServerState.UserRecord newUser(LearnServer server, Consumer<ServerState.UserRecord> details) {
        synchronized (server.state) {
            ServerState.UserRecord user = server.state.newUser();
            details.accept(user);
            return user;
        }
    }

    /** A new user of the server, with the details given, logged in as the app's user. */
    public static ServerState.UserRecord logIn(LearnServer server, Consumer<ServerState.UserRecord> details) {
        ServerState.UserRecord me = newUser(server, details);
        UserManager.saveUser(new Gson().fromJson(new Gson().toJson(me), User.class));
        return me;
    }

    /** Forgets the logged-in user and closes the database: both outlive the test's application. */
    public static void logOut() {
        AppData.putConfiguration(LearnConfigKeys.USER.name(), null);
        LearnDaoManager.getInstance().close();
    }

    /** Drops LearnWeChat's instance: it keeps the application it was made with, and each test has a new one. */
    public static void forgetWeChat() throws ReflectiveOperationException {
        Field instance = LearnWeChat.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** What an object holds in a field it keeps to itself (declared by its class or a superclass). */
    public static Object field(Object of, String name) throws ReflectiveOperationException {
        for (Class<?> type = of.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    field.setAccessible(true);
                    return field.get(of);
                }
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Runs the main looper, its clock standing, until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        await(condition, false);
    }

    /** Runs the main looper, its clock moving on 50 ms a step (the screens' delays pass), until the condition holds. */
    public static void awaitAsTimePasses(Callable<Boolean> condition) throws Exception {
        await(condition, true);
    }

    /** {@link #awaitAsTimePasses(Callable)} for a condition that throws nothing. */
    public static void awaitAsTimePasses(BooleanSupplier condition) {
        try {
            await(condition::getAsBoolean, true);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** One step of a wait as time passes: the main looper's clock moves on 50 ms, then a real pause. */
    public static void passTime() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        LockSupport.parkNanos(PAUSE_NANOS);
    }

    private static void await(Callable<Boolean> condition, boolean timePasses) throws Exception {
        boolean done = condition.call();
        for (int i = 0; i < (timePasses ? STEPS_AS_TIME_PASSES : STEPS) && !done; i++) {
            if (timePasses) {
                passTime();
            } else {
                shadowOf(Looper.getMainLooper()).idle();
                LockSupport.parkNanos(PAUSE_NANOS);
            }
            done = condition.call();
        }
        assertTrue("timed out", done);
    }

    /** Waits, as time passes, until the activity starts another, and returns its intent. */
    public static Intent awaitStarted(Activity activity) {
        awaitAsTimePasses(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next started activity of that class, skipping others (e.g. permission requests). */
    public static Intent nextStarted(final Class<?> cls) {
        return nextStarted(intent -> intent.getComponent() != null
                && cls.getName().equals(intent.getComponent().getClassName()));
    }

    public static Intent nextStarted(Predicate<Intent> wanted) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (wanted.test(intent)) {
                return intent;
            }
        }
        return null;
    }
}
