/*
 * Phone login screen built on LoginBaseFragment's phone and code form. It adds a region selector
 * that only shows a notice and disables the save button while a verification request runs. When
 * the presenter asks for missing profile details, it opens CompleteLoginInfoFragment in its own
 * place.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;

public class PhoneLoginFragment extends LoginBaseFragment<PhoneLoginContract.PhoneLoginPresenterContract> implements PhoneLoginContract.PhoneLoginView {
    private TextView regionText;
    private TextView phonePrefixText;

    @Override
    public void onBindView( @Nullable Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        regionText = (TextView) UiTool.findViewById(view, R.id.tv_region_select);
        regionText.setOnClickListener(this);
        phonePrefixText = (TextView) UiTool.findViewById(view, R.id.tv_phone_prefix);
        setToolBarTitle(R.string.label_phone_login);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        new AccountLoginPresenter(this).start();
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_user_info:
                // The button is disabled before verify so repeated taps cannot send a second
                // request; the presenter re-enables it through setSaveEnabled.
                v.setEnabled(false);
                getPresenter().verify(phoneInput.getText().toString().trim(),
                        verificationCodeInput.getText().toString().trim());
                break;
            case R.id.tv_region_select:
                MyToast.getInstance().Short(R.string.label_only_china_is_currently_supported).show();
                break;
            default:
                // The verify button falls through to the base class.
                super.onClick(v);
                break;
        }
    }

    @Override
    public void openCompleteLoginInfo() {
        // startWithPop removes this fragment, so back does not return to the login form.
        startWithPop(new CompleteLoginInfoFragment());
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
    }
}
