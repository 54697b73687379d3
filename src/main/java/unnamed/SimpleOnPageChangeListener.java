/*
 * Gives empty scroll and scroll-state callbacks so subclasses only have to implement
 * onPageSelected.
 */
package unnamed;

import android.support.v4.view.ViewPager;

public abstract class SimpleOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
