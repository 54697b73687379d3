package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Stand-in for Fragmentation's SupportActivity (not served): an AppCompatActivity that loads,
 * switches and starts ISupportFragments on its support FragmentManager and offers the back key to
 * the topmost fragment before handling it itself.
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * Loads the first fragment of the container; it is the bottom entry of the back stack.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.start(getSupportFragmentManager(), containerId, null, toFragment);
    }

    /**
     * Loads sibling fragments into one container, showing the one at showPosition and hiding the
     * rest; none of them goes on the back stack.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().setReorderingAllowed(true);
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            ft.add(containerId, fragment, SupportHelper.tag(fragment));
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows one loaded fragment and hides another, without a back stack entry.
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().setReorderingAllowed(true)
                .show((Fragment) showFragment);
        if (hideFragment != null && hideFragment != showFragment) {
            ft.hide((Fragment) hideFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Starts toFragment in place of the top fragment, which leaves the back stack.
     */
    public void startWithPop(ISupportFragment toFragment) {
        Fragment top = (Fragment) getTopFragment();
        SupportHelper.startWithPop(top.getFragmentManager(), top, toFragment);
    }

    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getSupportFragmentManager());
    }

    /**
     * Fragments are switched without animation here, whichever animator is set.
     */
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
    }

    @Override
    public void onBackPressed() {
        if (!SupportHelper.dispatchBackPressed(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    /**
     * Back key not consumed by a fragment: goes back one fragment while more than one is stacked,
     * else finishes.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
