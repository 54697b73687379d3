package com.evlalia.learn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.evlalia.learn.stub.server.LearnServer;

/**
 * The start command (README): starts the stand-in server, creates the app from its manifest, starts
 * the launcher activity, or the activity or link given as -Dstart=..., follows the activities it
 * starts doing a device's part (services, focus, permissions, other apps, sounds, the activity stack),
 * then prints the resumed one with the texts on screen and saves target/start.png.
 */
@RunWith(LearnTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();

    @Test
    public void start() throws Exception {
        // as on a device: the app's own services are created and bound when the app binds them, and
        // the media player plays every sound file the app gives it
        System.setProperty("robolectric.bindRealServices", "true");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        LearnServer.start();
        String start = System.getProperty("start", "");
        Intent intent;
        if (start.contains(":")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(start));
        } else if (!start.isEmpty()) {
            intent = new Intent().setClassName(BuildConfig.APPLICATION_ID, start);
        } else {
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        }
        intent.setPackage(BuildConfig.APPLICATION_ID);
        open(intent);
        // counted in steps of the app's clock (100 ms) and a real pause for the server's answers:
        // Robolectric's clock and Thread.sleep stand still in the sandbox
        for (long steps = Long.getLong("start.seconds", 8) * 10; steps-- > 0; ) {
            LockSupport.parkNanos(50_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (ActivityController<? extends Activity> controller : stack) answerPermissions(controller.get());
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) open(intent);
            closeFinished();
        }
        Activity activity = stack.peek().get();
        View window = activity.getWindow().getDecorView();
        System.out.println("Resumed activity: " + activity.getClass().getName());
        printTexts(window);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved to " + png.getAbsolutePath());
    }

    /** Starts an activity of the app over the one below (paused and stopped); prints an intent for another app. */
    private void open(Intent intent) throws ClassNotFoundException {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            System.out.println("Intent for another app passed over: " + intent);
            return;
        }
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) below.windowFocusChanged(false).pause();
        stack.push(Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().windowFocusChanged(true));
        if (below != null) below.stop();
    }

    /** Answers an activity's new runtime permission request with "allow" (PERMISSION_GRANTED is 0). */
    private void answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answered.add(request)) return;
        System.out.println("Permission allowed: " + String.join(", ", request.requestedPermissions));
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
    }

    /** Destroys the finished activities and resumes the one left on top. */
    private void closeFinished() {
        ActivityController<? extends Activity> top = stack.peek();
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            if (!controller.get().isFinishing()) continue;
            if (controller == top) controller.windowFocusChanged(false).pause().stop();
            stack.remove(controller.destroy());
        }
        if (!stack.isEmpty() && stack.peek() != top) stack.peek().restart().resume().windowFocusChanged(true);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
