/*
 * Saves edits to the current user's profile: nickname, sex, age, phone and photo. submit checks
 * that nickname and age are filled in and opens a loading dialog. It then either updates the
 * profile directly or, when the verification field is visible, verifies the code and checks the
 * phone number before updating. Each step hands off to the next inside its callback, and the final
 * success and error paths close the dialog. The sex picker and the two validity setters keep the
 * save button in step with canSave.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.config.GlobalFlag;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.api.callback.CallbackConstant;

/**
 * Presenter for editing the profile. Saving is enabled only while both nickValid and actuallyValid
 * hold, and every change re-evaluates this through canSave.
 */
public class PersonalInfoEditPresenter extends CountdownPresenter<PersonalInfoContract.PersonalInfoView, PersonalInfoContract.PersonalInfoModel> implements PersonalInfoContract.PersonalInfoPresenter {
    /**
     * Both start true, so saving is allowed until a validator reports a field as invalid.
     */
    private boolean nickValid = true, actuallyValid = true;

    public PersonalInfoEditPresenter(PersonalInfoContract.PersonalInfoView view) {
        super(view);
        setModel(new UserAccountModel());
    }

    @Override
    protected final void submit(String phone, String code, String areaCode) {
        // 如果没有输入用户名
        if (TextUtils.isEmpty(getView().getNickName())) {
            // Each missing field stops submit before the loading dialog opens, so nothing needs
            // closing.
            MyToast.getInstance().Short(R.string.label_please_input_nike_hint).show();
            return;
        }
        // 如果没有输入实际
        if (TextUtils.isEmpty(getView().getAge())) {
            MyToast.getInstance().Short(R.string.label_please_input_actually_hint).show();
            return;
        }
        // Opened once here and closed by whichever callback ends the chain.
        LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_loading_update);
        // 需要验证手机号
        if (getView().isVerificationVisible()) {
            getModel().verifyCode(phone, code, new DefaultCallback() {
                @Override
                public void onSuccess(Object o) {
                    checkMobileRegistered(phone, areaCode);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    // An error whose code isNullMsg accepts counts as a passed verification and
                    // continues to the phone check.
                    if (CallbackConstant.isNullMsg(errorCode)) {
                        checkMobileRegistered(phone, areaCode);
                    } else {
                        showDialog(errorMsg);
                        LoadingDialogUtil.stopLoadingDialog();
                    }

                }
            });
        } else {
            updateUserInfo();
        }
    }

    private void checkMobileRegistered(String phone, String areaCode) {
        if (TextUtils.isEmpty(areaCode)) {

        }
        getModel().checkMobile(phone, new StringCallback() {
            @Override
            public void onSuccess(Object result) {
                handleCheckResult((String) result);
            }

            public void handleCheckResult(String checkResult) {
                // The result string decides the path: "010010" stops with the already-registered
                // dialog, "010005" goes on to the update, and any other result leads to neither
                // call.
                if ("010010".equals(checkResult)) {
                    showDialog(getContext().getString(R.string.label_mobile_been_registered));
                    LoadingDialogUtil.stopLoadingDialog();
                } else if ("010005".equals(checkResult)) {
                    updateUserInfo();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showDialog(getContext().getString(R.string.label_data_exception));
                LoadingDialogUtil.stopLoadingDialog();
            }
        });
    }

    private void updateUserInfo() {
        // getAge must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise; submit only checks that it is non-empty. Both the
        // stored head image and the PhotoFileHolder path are sent with the update.
        getModel().alterUserInfo(UserManager.getCurrentUser().getUserId(),
                getView().getNickName(), getView().getSex(), Integer.parseInt(getView().getAge())
                , getView().getPhone(), UserManager.getCurrentUser().getHeadImage(),
                PhotoFileHolder.getInstance().getPath(), new GeneralCallback() {
                    @Override
                    public void onSuccess(User user) {
                        onUpdateSucceed(user);
                    }

                    public void onUpdateSucceed(User newUser) {
                        // Sets the Activity result code so the launching screen can tell the
                        // profile was edited; the Activity is not finished here.
                        getContext().setResult(GlobalFlag.ACTIVITY_RESULT_CODE_EDIT_USER_INFO);
                        LoadingDialogUtil.stopLoadingDialog();
                        MyToast.getInstance().Short(R.string.label_update_succeed).show();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // Shows the callback's errorMsg text directly instead of a fixed string.
                        MyToast.getInstance().Short(errorMsg).show();
                        LoadingDialogUtil.stopLoadingDialog();
                    }

                });
    }

    @Override
    public final void showSexPicker() {
        final MyAlertDialog.Builder builder = new MyAlertDialog.Builder(getContext());
        LayoutInflater inflaterDl = LayoutInflater.from(getContext());
        View view = inflaterDl.inflate(R.layout.sex_select_dialog, null);
        final TextView manView = (TextView) UiTool.findViewById(view, R.id.tv_man);
        final TextView womanView = (TextView) UiTool.findViewById(view, R.id.tv_woman);
        builder.setContentView(view);
        final MyAlertDialog dialog = builder.onCreate();
        dialog.show();
        // One listener handles both options. It closes the dialog, copies the tapped option's
        // trimmed label into the sex field and re-evaluates the save button.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_man:
                        dialog.dismiss();
                        getView().setSex(manView.getText().toString().trim());
                        getView().setSaveEnabled(canSave());
                        break;
                    case R.id.tv_woman:
                        dialog.dismiss();
                        getView().setSex(womanView.getText().toString().trim());
                        getView().setSaveEnabled(canSave());
                        break;
                }
            }
        };
        manView.setOnClickListener(listener);
        womanView.setOnClickListener(listener);
    }

    @Override
    public boolean canSave() {
        return nickValid && actuallyValid;
    }

    @Override
    public void setNickValid(boolean valid) {
        nickValid = valid;
        getView().setSaveEnabled(canSave());
    }

    @Override
    public void setActuallyValid(boolean actuallyValid) {
        this.actuallyValid = actuallyValid;
        getView().setSaveEnabled(canSave());
    }
}
