/*
 * Shows app information: the toolbar title comes from the "title" extra of the launching intent,
 * and the text is the label_about_info format filled with the app's version name.
 */
package com.evlalia.learn.ui.activity.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.evlalia.code.app.AppPackageInfo;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;

public class AboutActivity extends LearnBaseToolBarActivity {


    @Override
    public Object setDeveloperView() {
        return R.layout.activity_about;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Without a "title" extra, getStringExtra returns null.
        setToolBarTitle(getIntent().getStringExtra("title"));
        TextView aboutView = UiTool.findViewById(this, R.id.tv_about_info);
        aboutView.setText(getString(R.string.label_about_info, AppPackageInfo.getVersionOfName()));

    }
}
