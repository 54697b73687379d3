package com.evlalia.learn.model.crash;

import android.content.Context;
import android.util.Log;

import com.evlalia.code.utils.AppPreferences;
import com.evlalia.learn.config.GlobalFlag;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Handles uncaught exceptions: writes the crash to files/crash/crash-&lt;time&gt;.log, sets the
 * "crash" flag the launch screen reads (it then starts without delay), and hands the exception on
 * to the handler that was the default before init.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A second call keeps the handler found by the first, so a crash is never handed to itself.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(GlobalFlag.KEY_CRASH_HANDLER, "uncaught exception in " + thread.getName(), throwable);
        saveCrash(throwable);
        AppPreferences.addCustomAppProfile(GlobalFlag.KEY_CRASH_HANDLER, 1);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    private void saveCrash(Throwable throwable) {
        File dir = new File(context.getFilesDir(), GlobalFlag.KEY_CRASH_HANDLER);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")));
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            Log.e(GlobalFlag.KEY_CRASH_HANDLER, "crash log not saved", e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    static final class InstanceHolder {
        private static final CrashHandler instance = new CrashHandler();
    }
}
