/*
 * Welcome pager screen. initViewLater creates and starts a WelcomePresenter with this view.
 * addIndicator and showPages receive the indicator buttons and the page views, and each selected
 * page is passed to the presenter's selectIndicator. The indicator row fades out while the user
 * swipes onto the last page.
 */
package com.evlalia.learn.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;

import java.util.List;

import unnamed.WelcomeContract;
import unnamed.WelcomePagerAdapter;
import unnamed.WelcomePresenter;

public class WelcomeActivity extends LearnBaseActivity<WelcomeContract.WelcomePresenter> implements ViewPager.OnPageChangeListener, WelcomeContract.WelcomeView {

    private ViewPager viewPager;
    private RadioGroup indicatorGroup;

    @Override
    public Object setLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        viewPager = UiTool.findViewById(this, R.id.vp_welcome);
        viewPager.addOnPageChangeListener(this);
        indicatorGroup = UiTool.findViewById(this, R.id.rb_indicator);
    }

    @Override
    public void initViewLater() {
        new WelcomePresenter(this).start();
    }

    @Override
    public void addIndicator(RadioButton indicator) {
        indicatorGroup.addView(indicator);
    }

    @Override
    public void showPages(List<View> pageList) {
        WelcomePagerAdapter adapter = new WelcomePagerAdapter(pageList);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the swipe from the second-to-last page to the last fades the row. With 4 pages,
        // position 2 at offset 0.5 gives alpha 0.5; offset 0.97 gives 0.03, which is below 0.05,
        // so the row is hidden.
        if (position == getPresenter().getPageCount() - 2) {
            indicatorGroup.setAlpha(1 - positionOffset);
            if (indicatorGroup.getAlpha() < .05) {
                indicatorGroup.setVisibility(View.GONE);
            }
        }
        // Brings the row back once alpha climbs to 0.05 again, for example when swiping back from
        // the last page.
        if (indicatorGroup.getAlpha() >= .05) {
            indicatorGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageSelected(int position) {
        getPresenter().selectIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
