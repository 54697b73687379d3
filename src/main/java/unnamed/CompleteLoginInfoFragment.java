/*
 * Screen where a newly signed-in user sets an avatar, a name and a sex before continuing.
 * onBindView wires the views, and initPresenter creates the presenter and the PhotoPicker.
 * Activity results reach the picker through the function registered in setFunctions. A picked
 * photo comes back through onPhotoReady and is drawn with the current sex choice. The complete
 * button sends the stored photo path, the trimmed name and the sex index to the presenter, while
 * any menu item asks for the default submission instead.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ActionMenuView;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.telbetia.code.ui.views.Functions;
import com.evlalia.code.widget.ClearEditText;
import com.evlalia.code.widget.RecyclerImageView;
import com.evlalia.learn.R;
import com.evlalia.learn.model.po.GlobalConstant;

import java.io.File;

public class CompleteLoginInfoFragment extends BaseToolBarFragment<UserInfoContract.UserInfoPresenterContract> implements ActionMenuView.OnMenuItemClickListener, View.OnClickListener, PhotoPicker.PhotoCallback {
    private RecyclerImageView userIcon;
    private RelativeLayout headLayout;
    private ClearEditText nameInput;
    private TextView completeButton;
    private RadioGroup sexGroup;

    private PhotoPicker imagePicker;

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_complete_login_info;
    }

    @Override
    public void setFunctions(Functions manager) {
        super.setFunctions(manager);
        // Forwards activity results, which arrive as a FunctionParams bundle, to the picker. Java
        // evaluates arguments left to right, so the first getInt result becomes the picker's first
        // argument and the second becomes its second. imagePicker is assigned in initPresenter and
        // must exist before a result arrives.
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
        super.onBindView(savedInstanceState, view);
        showNavigation(false);
        headLayout = (RelativeLayout) UiTool.findViewById(view, R.id.rl_user_head);
        userIcon = (RecyclerImageView) UiTool.findViewById(view, R.id.iv_user_icon);
        nameInput = (ClearEditText) UiTool.findViewById(view, R.id.etv_user_name);
        nameInput.addTextChangedListener(nameWatcher);

        sexGroup = (RadioGroup) UiTool.findViewById(view, R.id.rg_sex_select);
        completeButton = (TextView) UiTool.findViewById(view, R.id.tv_complete);
        initRadioButtons(view);
        // Woman is the default choice, so getSexIndex yields 0 until the man button is checked.
        sexGroup.check(R.id.rb_woman);

        headLayout.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        setToolBarTitle(R.string.label_improve_personal_information);
        setMenuView(R.menu.fragment_menu_complete_login_info);
        showMenuView(true);
        setOnMenuItemClickListener(this);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        new UserInfoPresenter(this).start();
        imagePicker = new PhotoPicker(getActivity(), this);
    }

    private void initRadioButtons(View view) {
        // Each button gets its own drawable with 12dp square bounds. setCompoundDrawables draws a
        // drawable at the bounds already set on it, so the bounds must be set before the call.
        Drawable manIcon = getResources().getDrawable(R.drawable.ic_login_radio_button);
        manIcon.setBounds(0, 0, DimenUtil.dip2px(getContext(), 12), DimenUtil.dip2px(getContext(), 12));
        RadioButton manButton = (RadioButton) UiTool.findViewById(view, R.id.rb_man);
        manButton.setCompoundDrawables(manIcon, null, null, null);
        Drawable womanIcon = getResources().getDrawable(R.drawable.ic_login_radio_button);
        womanIcon.setBounds(0, 0, DimenUtil.dip2px(getContext(), 12), DimenUtil.dip2px(getContext(), 12));
        RadioButton womanButton = (RadioButton) UiTool.findViewById(view, R.id.rb_woman);
        womanButton.setCompoundDrawables(womanIcon, null, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_head:
                imagePicker.showPickerDialog();
                break;
            case R.id.tv_complete:
                // The photo path comes from the shared PhotoFileHolder, not from the File passed
                // to onPhotoReady.
                getPresenter().prepareSubmit(PhotoFileHolder.getInstance().getPath(), nameInput.getText().toString().trim(), getSexIndex());
                break;
            default:
                break;
        }
    }

    /**
     * Maps the checked radio button to a sex index: 1 for man, and 0 for woman or any other state.
     */
    private int getSexIndex() {
        return sexGroup.getCheckedRadioButtonId() == R.id.rb_man ? 1 : 0;
    }

    @Override
    public void onPhotoReady(File file) {
        AvatarLoader.loadAvatar(getContext(), file, getSexIndex(), userIcon);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every menu item triggers the same default submission, and returning false leaves the
        // click unconsumed.
        getPresenter().submitDefault();
        return false;
    }

    private SimpleTextWatcher nameWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The complete button is enabled only with at least two characters: "A" keeps it
            // disabled and "Al" enables it. The length counts untrimmed text, while the submitted
            // name is trimmed.
            if (s.length() > 1) {
                completeButton.setEnabled(true);
            } else {
                completeButton.setEnabled(false);
            }
        }
    };
}
