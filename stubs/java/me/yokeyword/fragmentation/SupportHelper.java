package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Part of the Fragmentation stand-in: the transactions behind start, startWithPop and the back key,
 * done on the support library's FragmentManager. Every fragment that is started is tagged with its
 * class name and gets a back stack entry of that name.
 */
final class SupportHelper {

    private SupportHelper() {
    }

    static String tag(Object fragment) {
        return fragment.getClass().getName();
    }

    /**
     * Adds to in the container and hides from (if any), as one back stack entry.
     */
    static void start(FragmentManager fm, int containerId, Fragment from, ISupportFragment to) {
        Fragment toFragment = (Fragment) to;
        FragmentTransaction ft = fm.beginTransaction().setReorderingAllowed(true)
                .add(containerId, toFragment, tag(to));
        if (from != null) {
            ft.hide(from);
        }
        ft.addToBackStack(tag(to)).commitAllowingStateLoss();
    }

    /**
     * Starts to and drops from from the stack, so going back skips it.
     */
    static void startWithPop(FragmentManager fm, Fragment from, ISupportFragment to) {
        int containerId = from.getId();
        int count = fm.getBackStackEntryCount();
        Fragment below = null;
        if (count > 0 && tag(from).equals(fm.getBackStackEntryAt(count - 1).getName())) {
            if (count > 1) {
                below = fm.findFragmentByTag(fm.getBackStackEntryAt(count - 2).getName());
            }
            // Pop and start run in one batch with reordering allowed, so the fragment below is
            // shown and hidden again without being told.
            fm.popBackStack();
        } else {
            fm.beginTransaction().setReorderingAllowed(true).remove(from).commitAllowingStateLoss();
        }
        start(fm, containerId, below, to);
    }

    /**
     * The last added fragment that is an ISupportFragment, or null.
     */
    static ISupportFragment getTopFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Offers the back key to the topmost shown fragment, its visible children first.
     *
     * @return true if a fragment consumed it
     */
    static boolean dispatchBackPressed(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return dispatchBackPressed(fragment.getChildFragmentManager())
                        || ((ISupportFragment) fragment).onBackPressedSupport();
            }
        }
        return false;
    }
}
