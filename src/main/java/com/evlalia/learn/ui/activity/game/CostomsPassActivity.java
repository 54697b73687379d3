/*
 * Toolbar screen whose content is the quick_customs_pass_left_item layout; onBindView is empty, so
 * no views in it are looked up or wired.
 */
package com.evlalia.learn.ui.activity.game;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;

/**
 * 快速闯关
 */
public class CostomsPassActivity extends LearnBaseToolBarActivity {
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public Object setDeveloperView() {
        return R.layout.quick_customs_pass_left_item;
    }
}
