/*
 * Serves a fixed list of ready-made views to a ViewPager, attaching each view when the pager needs
 * it and detaching it when the page is dropped.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the welcome pager, one prepared view each.
 */
public class WelcomePagerAdapter extends PagerAdapter {
    private final List<View> pageList;

    public WelcomePagerAdapter(List<View> pageList) {
        this.pageList = pageList;
    }

    @Override
    public int getCount() {
        return pageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key object and the view are the
        // same.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pageList.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view is what lets it be added again when the pager comes back to this page.
        container.removeView((View) object);
    }
}
