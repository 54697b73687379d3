/*
 * Tracks whether a screen is in front: BaseActivity's onResume sets the flag and its onPause
 * clears it.
 */
package com.evlalia.code.app;

public class ActivityUtil {
    private boolean isHaveShowActivity;

    /**
     * The holder class is loaded, and the single instance made, on the first getInstance call.
     */
    private static class Holder {
        private static ActivityUtil INSTANCE = new ActivityUtil();
    }

    public static ActivityUtil getInstance() {
        return Holder.INSTANCE;
    }

    public void onPause() {
        isHaveShowActivity = false;
    }

    public void onResume() {
        isHaveShowActivity = true;
    }


    public boolean isHaveShowActivity() {
        return isHaveShowActivity;
    }
}
