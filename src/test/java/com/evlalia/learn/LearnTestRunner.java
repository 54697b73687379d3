package com.evlalia.learn;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowProcess;

/**
 * Robolectric as the app's main process: the pid it reports names a process whose command line is
 * the application id, as on a device, so LearnApplication's main-process check finds its own name.
 */
public class LearnTestRunner extends RobolectricTestRunner {
    private static int mainPid;

    public LearnTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(ShadowProcess.class).getMethod("setPid", int.class).invoke(null, mainPid());
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /** A process named like the app that lives as long as this JVM (it waits on its stdin). */
    private static synchronized int mainPid() throws Exception {
        if (mainPid == 0) {
            Process process = new ProcessBuilder("bash", "-c", "echo $$; exec -a " + BuildConfig.APPLICATION_ID + " cat").start();
            mainPid = Integer.parseInt(new BufferedReader(new InputStreamReader(process.getInputStream())).readLine().trim());
        }
        return mainPid;
    }
}
