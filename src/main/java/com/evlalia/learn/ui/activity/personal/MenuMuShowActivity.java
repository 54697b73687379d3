/*
 * Displays a fixed screen about following the public account: it supplies its layout and sets the
 * toolbar title, with no presenter or click handling.
 */
package com.evlalia.learn.ui.activity.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;

/**
 * 关注公众号界面
 */

public class MenuMuShowActivity extends LearnBaseToolBarActivity {

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_meng_mu_show;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        setToolBarTitle(R.string.label_attention_public_account);
    }
}
