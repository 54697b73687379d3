/*
 * Privacy setting with two exclusive checkboxes for one value stored under "privateInfo": 0 maps
 * to the def box and 1 to the conceal box. initViewLater starts the presenter and requests the
 * current value. Tapping a row sends a request only when its box is not already checked.
 * showCodeResult then checks one box and unchecks the other.
 */
package com.evlalia.learn.ui.activity.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;

import unnamed.CodeContract;
import unnamed.SettingPresenter;

public class PrivateActivity extends LearnBaseToolBarActivity<CodeContract.Presenter> implements View.OnClickListener, CodeContract.View2 {

    private LinearLayout defLayout;
    private LinearLayout concealLayout;

    private CheckBox defCheckBox;
    private CheckBox concealCheckBox;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        setRootViewColor(getResources().getColor(R.color.approachWhite));
        setToolBarTitle(getIntent().getStringExtra("title"));
        defLayout = UiTool.findViewById(this, R.id.ll_def);
        defLayout.setOnClickListener(this);
        concealLayout = UiTool.findViewById(this, R.id.ll_conceal);
        concealLayout.setOnClickListener(this);

        defCheckBox = UiTool.findViewById(this, R.id.cb_def);
        concealCheckBox = UiTool.findViewById(this, R.id.cb_conceal);
    }

    @Override
    public void initViewLater() {
        // The presenter is started here rather than in initPresenter, and getPresenter() is used
        // right after, so the value is requested once the views exist.
        new SettingPresenter(this).start();
        getPresenter().requestCodeFor("privateInfo");
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_private;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_def:
                // Tapping the option that is already selected sends nothing.
                if (!defCheckBox.isChecked()) {
                    getPresenter().requestCode(0, "privateInfo");
                }
                break;
            case R.id.ll_conceal:
                if (!concealCheckBox.isChecked()) {
                    getPresenter().requestCode(1, "privateInfo");
                }
                break;
        }
    }

    @Override
    public void showCodeResult(int value, String key) {
        Log.i(TAG, "更新状态" + value);
        // Values other than 0 and 1 leave both boxes unchanged.
        switch (value) {
            case 0:
                defCheckBox.setChecked(true);
                concealCheckBox.setChecked(false);
                break;
            case 1:
                defCheckBox.setChecked(false);
                concealCheckBox.setChecked(true);
                break;
        }
    }
}
