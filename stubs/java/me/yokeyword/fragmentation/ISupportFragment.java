package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * Stand-in for Fragmentation's ISupportFragment (not served): a fragment that SupportActivity and
 * SupportFragment navigate between and tell about its visibility and the back key.
 */
public interface ISupportFragment {

    /**
     * Called when the fragment becomes visible to the user: resumed, not hidden, and its parent
     * visible.
     */
    void onSupportVisible();

    /**
     * Called when a visible fragment stops being visible.
     */
    void onSupportInvisible();

    boolean isSupportVisible();

    /**
     * Called once the fragment's entry has finished (this stand-in runs no animation).
     */
    void onEnterAnimationEnd(Bundle savedInstanceState);

    /**
     * @return true if the fragment consumed the back key
     */
    boolean onBackPressedSupport();
}
