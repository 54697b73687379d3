/*
 * Base for forms that take a phone number and a verification code. onBindView finds the shared
 * views and attaches watchers that forward text changes to the overridable onPhoneChanged and
 * onCodeChanged hooks, which enable the verify and save buttons. Verify and save clicks go to the
 * presenter, and the presenter drives the verify button through setVerifyButtonText,
 * setVerifyButtonEnabled and setVerifyAllowed. Subclasses must call super.onBindView before using
 * the protected view fields.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evlalia.code.utils.UiTool;
import com.evlalia.code.widget.ClearEditText;
import com.evlalia.learn.R;

public abstract class LoginBaseFragment<P extends VerifyContract.Presenter> extends BaseToolBarFragment<P> implements View.OnClickListener, VerifyContract.View<P> {
    protected EditText phoneInput;
    protected ClearEditText verificationCodeInput;
    protected Button verifyButton;
    protected Button saveButton;

    /**
     * Written only by onPhoneChanged and read by onCodeChanged. Save state is recomputed on both
     * code and phone edits.
     */
    protected boolean phoneValid;
    /**
     * Field initializers run during construction, so both watchers exist before onBindView
     * attaches them.
     */
    private SimpleTextWatcher codeWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            onCodeChanged(s);
        }
    };
    private SimpleTextWatcher phoneWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            onPhoneChanged(s);
        }
    };


    @Override
    public void onBindView( @Nullable Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        setRootViewColor(getResources().getColor(android.R.color.white));
        phoneInput = (EditText) UiTool.findViewById(view, R.id.etv_phone_number);
        phoneInput.addTextChangedListener(phoneWatcher);
        verifyButton = (Button) UiTool.findViewById(view, R.id.btn_verify);
        verifyButton.setOnClickListener(this);

        verificationCodeInput = (ClearEditText) UiTool.findViewById(view, R.id.etv_verification_code);
        verificationCodeInput.addTextChangedListener(codeWatcher);

        saveButton = (Button) UiTool.findViewById(view, R.id.btn_save_user_info);
        saveButton.setOnClickListener(this);
    }

    protected void onCodeChanged(Editable s) {
        int len = s.toString().length();
        // Save is enabled only for a code of 4 to 6 characters with a valid phone. Once the phone
        // is valid, "12345" enables save, while "123" or "1234567" disable it.
        if (3 < len && len < 7 && phoneValid) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }

    protected void onPhoneChanged(Editable s) {
        int len = s.toString().length();
        // A phone of 9 to 11 characters counts as valid; 11 digits, for example, passes.
        if (8 < len && len < 12) {
            setVerifyButtonEnabled(true);
            phoneValid = true;
        } else {
            setVerifyButtonEnabled(false);
            phoneValid = false;
        }
        // Re-runs the code check so save state also follows phone edits. The check is skipped
        // while the code field is not yet bound.
        if (verificationCodeInput != null) {
            onCodeChanged(verificationCodeInput.getText());
        }
    }

    @Override
    public void setVerifyButtonText(String time) {
        verifyButton.setText(time);
    }

    @Override
    public void setVerifyButtonEnabled(boolean enable) {
        // While verifyEnabled is false this does nothing, and the button keeps whatever state it
        // had.
        if (verifyEnabled)
            verifyButton.setEnabled(enable);
    }

    @Override
    public void setVerifyAllowed(boolean enable) {
        this.verifyEnabled = enable;
    }

    protected boolean verifyEnabled = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verify:
                // Both inputs are trimmed before they go to the presenter.
                getPresenter().sendCode(phoneInput.getText().toString().trim());
                break;
            case R.id.btn_save_user_info:
                getPresenter().verify(phoneInput.getText().toString().trim(),
                        verificationCodeInput.getText().toString().trim());
                break;
            default:
                break;
        }
    }
}
