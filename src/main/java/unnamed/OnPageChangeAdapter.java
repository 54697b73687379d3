package unnamed;

import android.support.v4.view.ViewPager;

/**
 * Page listener whose methods do nothing; override those needed.
 */
public class OnPageChangeAdapter extends ViewPager.SimpleOnPageChangeListener {
}
