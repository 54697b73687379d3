/*
 * Lets the user fill in a teacher profile: five text fields, a sex choice and a level choice, plus
 * a save button. One shared text watcher records which fields are filled, using the index that
 * onFocusChange last stored, and enables save only when all five hold non-blank text. The sex and
 * level picks go to a UserInfoEditPresenter, which writes the results back through showSex and
 * showLevel. Pressing back with a complete but unsaved form asks the presenter for a give-up
 * dialog instead of leaving.
 */
package com.evlalia.learn.ui.activity.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.code.widget.ClearEditText;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;

import unnamed.BecomeTeacherContract;
import unnamed.SimpleTextWatcher;
import unnamed.StatusBarUtil;
import unnamed.UserInfoEditPresenter;

public class BecomeTeacherActivity extends LearnBaseToolBarActivity<BecomeTeacherContract.Presenter> implements View.OnClickListener,
        View.OnFocusChangeListener,BecomeTeacherContract.BecomeTeacherView {
    private ClearEditText nickNameEditText;
    private ClearEditText phoneEditText;
    private ClearEditText workUnitEditText;
    private ClearEditText courseEditText;
    private ClearEditText personalNoteEditText;
    private TextView sexView;
    private TextView levelView;
    private Button saveButton;
    /**
     * Index into fieldIds and filledFlags of the field most recently passed to onFocusChange; the
     * shared watcher uses it to decide which flag to update.
     */
    private int focusedIndex;
    /**
     * One flag per field, in the same order as fieldIds; all start false, so save begins disabled.
     */
    private boolean[] filledFlags = new boolean[5];
    private int[] fieldIds = new int[]{R.id.ev_nike_name, R.id.ev_phone_number, R
            .id.ev_work_unit, R.id.ev_course, R.id.ev_personal_note};
    /**
     * Set by the save button and by finishPage so that back no longer raises the give-up dialog.
     */
    private boolean saved = false;
    private SimpleTextWatcher fieldWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Text that trims to nothing counts as empty: "   " clears the flag and "Li" sets it.
            if (s.length() > 0 && !TextUtils.isEmpty(s.toString().trim())) {
                filledFlags[focusedIndex] = true;
            } else {
                filledFlags[focusedIndex] = false;
            }
            // Save is enabled only when every flag is true; for example, four filled fields and a
            // blank note keep it disabled.
            boolean available = true;
            for (boolean flag : filledFlags) {
                if (!flag) {
                    available = false;
                    break;
                }
            }
            saveButton.setEnabled(available);
        }
    };

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        setToolBarTitle(R.string.label_edit_info);
        nickNameEditText = UiTool.findViewById(this, R.id.ev_nike_name);
        nickNameEditText.addTextChangedListener(fieldWatcher);
        nickNameEditText.setOnFocusChangeListener(this);

        phoneEditText = UiTool.findViewById(this, R.id.ev_phone_number);
        phoneEditText.addTextChangedListener(fieldWatcher);
        phoneEditText.setOnFocusChangeListener(this);

        workUnitEditText = UiTool.findViewById(this, R.id.ev_work_unit);
        workUnitEditText.addTextChangedListener(fieldWatcher);
        workUnitEditText.setOnFocusChangeListener(this);

        courseEditText = UiTool.findViewById(this, R.id.ev_course);
        courseEditText.addTextChangedListener(fieldWatcher);
        courseEditText.setOnFocusChangeListener(this);

        personalNoteEditText = UiTool.findViewById(this, R.id.ev_personal_note);
        personalNoteEditText.addTextChangedListener(fieldWatcher);
        personalNoteEditText.setOnFocusChangeListener(this);

        sexView = UiTool.findViewById(this, R.id.tv_sex);
        sexView.setOnClickListener(this);

        levelView = UiTool.findViewById(this, R.id.tv_teacher_level);
        levelView.setOnClickListener(this);

        saveButton = UiTool.findViewById(this, R.id.btn_save_teacher_info);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void initViewLater() {
        super.initViewLater();
        // Status bar setup runs in initViewLater here, after the views have been bound.
        StatusBarUtil.setup(this);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        new UserInfoEditPresenter(this).start();
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_become_teacher;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sex:
                getPresenter().onSexSelect();
                break;
            case R.id.tv_teacher_level:
                getPresenter().onLevelSelect();
                break;
            // Saving does not call the presenter; it only marks the form as saved and shows the
            // hint toast.
            case R.id.btn_save_teacher_info:
                saved = true;
                MyToast.getInstance().Short(R.string.label_fail_to_apply_teacher_hint).show();
                break;
        }
    }

    @Override
    public void showSex(CharSequence text) {
        sexView.setText(text);
    }

    @Override
    public void showLevel(CharSequence text) {
        levelView.setText(text);
    }

    @Override
    public void finishPage() {
        // Marking the form saved first makes the check in onBackPressedSupport skip the dialog and
        // close the page.
        saved = true;
        onBackPressedSupport();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus, since hasFocus is ignored; an id that is not in
        // fieldIds leaves focusedIndex unchanged.
        for (int i = 0; i < fieldIds.length; i++) {
            if (fieldIds[i] == v.getId()) {
                focusedIndex = i;
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The save button being enabled stands for a fully filled form; only that form, when not
        // yet saved, triggers the dialog.
        if (saveButton.isEnabled() && !saved) {
            getPresenter().showGiveUpDialog();
        } else {
            super.onBackPressedSupport();
        }
    }
}
