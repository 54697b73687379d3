/*
 * Two-tab screen for coin transaction details and billing details, with a RadioGroup and a
 * ViewPager kept in step in both directions. Checking a radio button moves the pager, and
 * selecting a page checks the matching button. The pager adapter creates each fragment on its
 * first request and caches it in a field, so position 0 maps to the transaction fragment and
 * position 1 to the billing fragment.
 */
package com.evlalia.learn.ui.activity.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;

import unnamed.GoldDetailFragment;
import unnamed.TransactionDetailFragment;

/**
 * 金币交易明细
 */
public class TransactionDetailActivity extends LearnBaseToolBarActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup tabGroup;
    private ViewPager viewPager;

    /**
     * Both fields stay null until getItem first asks for their page, and are reused after that.
     */
    private TransactionDetailFragment transactionFragment;
    private GoldDetailFragment billingFragment;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        setToolBarTitle(R.string.label_view_details);
        setRootViewColor(Color.parseColor("#fefefe"));
        tabGroup = UiTool.findViewById(this, R.id.rg_msg_type);
        tabGroup.setOnCheckedChangeListener(this);
        viewPager = UiTool.findViewById(this, R.id.viewPager);
    }


    @Override
    public void initViewLater() {
        super.initViewLater();
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        if (transactionFragment == null) {
                            transactionFragment = new TransactionDetailFragment();
                        }
                        fragment = transactionFragment;
                        break;
                    case 1:
                        if (billingFragment == null) {
                            billingFragment = new GoldDetailFragment();
                        }
                        fragment = billingFragment;
                        break;
                }
                // Positions other than 0 and 1 would return null, but getCount limits positions to
                // those two.
                return fragment;
            }

            @Override
            public int getCount() {
                // Must match the cases in getItem and the two radio buttons.
                return 2;
            }
        });
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_transaction_detail;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_transaction_detail:
                // setCurrentItem fires onPageSelected, which checks the button that is already
                // checked; RadioGroup returns without notifying in that case, so the two listeners
                // do not loop.
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_billing_details:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 maps to the billing tab.
        tabGroup.check(position == 0 ? R.id.rb_transaction_detail : R.id.rb_billing_details);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
