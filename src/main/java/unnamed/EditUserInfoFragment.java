/*
 * Profile editing screen built on LoginBaseFragment's phone and code form, whose onBindView
 * supplies phoneInput, verifyButton and saveButton. initViewLater fills the fields from the
 * current user and shows the verification section only when no mobile number is stored. It
 * attaches the nickname and age watchers last, and these report field validity to the presenter.
 * The presenter drives the sex picker through setSex, reads the form through the getters, and
 * decides save state through canSave, which onCodeChanged consults. Photo results travel from
 * setFunctions to the PhotoPicker and come back through onPhotoReady.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.telbetia.code.ui.views.Functions;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.evlalia.code.widget.RecyclerImageView;
import com.evlalia.learn.R;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.po.GlobalConstant;

import java.io.File;
import java.net.URLDecoder;
import java.util.Arrays;

public class EditUserInfoFragment extends LoginBaseFragment<PersonalInfoContract.Presenter> implements View.OnClickListener, PersonalInfoContract.View, PhotoPicker.PhotoCallback {
    private RecyclerImageView avatarView;
    private EditText nickNameInput;
    private EditText ageInput;
    private TextView sexText;
    private PhotoPicker imagePicker;
    private TextView bindAwardText;
    private LinearLayout verificationCodeLayout;

    @Override
    public void setFunctions(Functions manager) {
        super.setFunctions(manager);
        // The result parameters go to the picker in argument order. imagePicker is created in
        // initPresenter.
        manager.addFunction(new Functions.FunctionWithParam(GlobalConstant.Login.FUNCTION_ACTIVITY_RESULT) {
            @Override
            public void function(Object params) {
                Functions.FunctionParams parameters = ((Functions.FunctionParams) params);
                imagePicker.onActivityResult(parameters.getInt(), parameters.getInt(), parameters.getObject(Intent.class));
            }
        });
    }

    @Override
    public void onBindView( @Nullable Bundle savedInstanceState, View view) {
        // The base call binds the phone, code, verify and save views and their watchers, and later
        // lines rely on those fields.
        super.onBindView(savedInstanceState, view);
        setToolBarTitle(R.string.label_edit_profile);
        avatarView = (RecyclerImageView) UiTool.findViewById(view, R.id.iv_user_icon);
        avatarView.setOnClickListener(this);
        nickNameInput = (EditText) UiTool.findViewById(view, R.id.ev_nike_name);

        ageInput = (EditText) UiTool.findViewById(view, R.id.ev_age);
        sexText = (TextView) UiTool.findViewById(view, R.id.tv_sex);
        sexText.setOnClickListener(this);

        bindAwardText = (TextView) UiTool.findViewById(view, R.id.tv_bind_award);
        verificationCodeLayout = (LinearLayout) UiTool.findViewById(view, R.id.ll_verification_code_view);

        StatusBarUtil.setup(getActivity());
    }

    @Override
    public void initViewLater() {
        User user = UserManager.getCurrentUser();
        AvatarLoader.loadAvatar(getContext(), user.getHeadImage(), user.getSex(), avatarView);
        // The stored nickname is URL-decoded before it is displayed.
        nickNameInput.setText(URLDecoder.decode(user.getNickName()));
        ageInput.setText(user.getAge());
        phoneInput.setText(user.getMobile());
        // The user's sex value is used as an index into sex_array, and getSex reverses this lookup
        // from the shown label.
        sexText.setText(getResources().getStringArray(R.array.sex_array)[user.getSex()]);
        // Without a stored mobile number the award text, verify button and code entry are shown.
        // With one, the phone field is locked against focus and edits.
        if (TextUtils.isEmpty(user.getMobile())) {
            bindAwardText.setVisibility(View.VISIBLE);
            verifyButton.setVisibility(View.VISIBLE);
            verificationCodeLayout.setVisibility(View.VISIBLE);
        } else {
            phoneInput.setFocusable(false);
            phoneInput.setEnabled(false);
        }
        AndPermission.with(this)
                .permission(Permission.STORAGE)
                .start();
        // The watchers are attached after the fields are filled, so the setText calls above do not
        // reach the presenter's validity setters. The base phoneWatcher is already attached, so
        // setting the phone does run onPhoneChanged.
        nickNameInput.addTextChangedListener(nickNameWatcher);
        ageInput.addTextChangedListener(ageWatcher);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        imagePicker = new PhotoPicker(getActivity(), this);
        new PersonalInfoEditPresenter(this).start();
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.fragment_edit_user_info;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_icon:
                imagePicker.showPickerDialog();
                break;
            case R.id.tv_sex:
                getPresenter().showSexPicker();
                break;
            default:
                // Verify and save clicks fall through to LoginBaseFragment.onClick.
                super.onClick(v);
                break;

        }
    }

    @Override
    public final String getNickName() {
        return nickNameInput.getText().toString().trim();
    }

    @Override
    public final int getSex() {
        // Looks up the shown label in sex_array; a label that is not in the array gives -1.
        return Arrays.asList(getResources().getStringArray(R.array.sex_array)).indexOf(sexText.getText().toString().trim());
    }

    @Override
    public final String getAge() {
        return ageInput.getText().toString().trim();
    }

    @Override
    public final String getPhone() {
        return phoneInput.getText().toString().trim();
    }

    @Override
    public final void setSex(String sex) {
        sexText.setText(sex);
    }

    @Override
    public boolean isVerificationVisible() {
        // initViewLater makes this layout visible only when the user has no stored mobile number.
        return verificationCodeLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setSaveEnabled(boolean enable) {
        saveButton.setEnabled(enable);
    }

    @Override
    public void onPhotoReady(File file) {
        // A new photo counts as a change, so save is enabled without consulting the presenter.
        setSaveEnabled(true);
        AvatarLoader.loadAvatar(getContext(), file, UserManager.getCurrentUser().getSex(), avatarView);
    }

    @Override
    protected void onCodeChanged(Editable s) {
        int len = s.toString().length();
        // A code of 4 to 6 characters with a valid phone lets the presenter decide through
        // canSave. For example, "1234" with an 11-digit phone asks canSave, while "123" disables
        // save directly.
        if (3 < len && len < 7 && phoneValid) {
            setSaveEnabled(getPresenter().canSave());
        } else {
            saveButton.setEnabled(false);
        }
    }

    @Override
    protected void onPhoneChanged(Editable s) {
        int len = s.toString().length();
        // Accepts 9 to 11 characters, such as an 11-digit number. Unlike the base version this
        // does not re-run onCodeChanged, so save state follows on the next code edit.
        if (8 < len && len < 12) {
            setVerifyButtonEnabled(true);
            phoneValid = true;
        } else {
            setVerifyButtonEnabled(false);
            phoneValid = false;
        }
    }

    private SimpleTextWatcher nickNameWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Reports to the presenter whether the nickname field has any text.
            getPresenter().setNickValid(!TextUtils.isEmpty(s.toString()));
        }
    };

    private SimpleTextWatcher ageWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Reports to the presenter whether the age field has any text.
            getPresenter().setActuallyValid(!TextUtils.isEmpty(s.toString()));
        }
    };
}
