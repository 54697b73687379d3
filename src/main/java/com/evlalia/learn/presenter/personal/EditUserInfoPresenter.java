/*
 * Saves the user's edited profile and offers a dialog for choosing a sex. executeLogin is the hook
 * that PhonePresenter calls. It shows a loading dialog and, when the view says a verification code
 * was sent, checks that code before anything else. upDateUserInfo then sends the current form
 * values to the model, along with the current user's id, the head image held by Learn.getUser()
 * and the photo path kept in the PhotoImageBean singleton. Every path that ends the request stops
 * the loading dialog.
 */
package com.evlalia.learn.presenter.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.config.GlobalFlag;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.callback.OnUserListener;
import com.evlalia.learn.model.callback.OnVerificationCodeListener;
import com.evlalia.learn.model.personal.EditUserInfoModel;
import com.evlalia.learn.model.photo.PhotoImageBean;
import com.evlalia.learn.presenter.PhonePresenter;
import com.evlalia.learn.ui.view.EditUserInfoView;

public class EditUserInfoPresenter extends PhonePresenter<EditUserInfoModel, EditUserInfoView> {

    public EditUserInfoPresenter(BaseActivity context, EditUserInfoView editUserInfoView) {
        super(context, editUserInfoView);
        // mModel is set here because executeLogin and upDateUserInfo both use it.
        mModel = new EditUserInfoModel();
    }

    @Override
    protected final void executeLogin(String mobile, String verificationCode, String deviceId) {
        LoadingDialogUtil.showLoadingDialog(mContext, R.string.label_loading_update);
        // The code check runs only when the view says a verification code was sent. Otherwise the
        // update goes out straight away.
        if (mView.isSendVerityCode()) {
            mModel.getVerificationCode(mobile, verificationCode, new OnVerificationCodeListener() {
                @Override
                public void onSucceed(Object data) {
                    // The loading dialog stays up on success, because upDateUserInfo stops it when
                    // its own request finishes.
                    upDateUserInfo();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // A code error ends the flow here, so no profile update is sent.
                    showCodeErrorDialog(errorMessage);
                    LoadingDialogUtil.stopLoadingDialog();
                }
            });
        } else {
            upDateUserInfo();

        }
    }

    private void upDateUserInfo() {
        // The nickname, sex, age and phone number are read from the view when the request starts,
        // so later edits on screen are not included.
        mModel.alterUserInfo(
                Learn.getUser().getUserId(),
                mView.getNikeName(),
                mView.getSex(),
                mView.getAge(),
                mView.getPhoneNumber(),
                Learn.getUser().getHeadImage(),
                PhotoImageBean.getInstance().getPhotoPath(),
                new OnUserListener() {
                    @Override
                    public void onSucceed(User data) {
                        // Sets the result code so the activity that opened this screen can tell
                        // that the profile changed. The activity is not finished here.
                        mContext.setResult(GlobalFlag.ACTIVITY_RESULT_CODE_EDIT_USER_INFO);
                        LoadingDialogUtil.stopLoadingDialog();
                        MyToast.getInstance().Short(R.string.label_update_succeed).show();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        MyToast.getInstance().Short(errorMessage).show();
                        LoadingDialogUtil.stopLoadingDialog();
                    }
                });
    }


    /**
     * 提示选择性别的提示框
     */
    public final void showSexDialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(mContext);
        // Inflated with a null parent, so the root's layout params from XML are not applied. The
        // dialog supplies the container instead.
        View sex_select = LayoutInflater.from(mContext).inflate(R.layout.sex_select_dialog, null);
        TextView tv_man = UiTool.findViewById(sex_select, R.id.tv_man);
        TextView tv_woman = UiTool.findViewById(sex_select, R.id.tv_woman);
        builder.setContentView(sex_select);
        final MyAlertDialog myAlertDialog = builder.onCreate();
        myAlertDialog.show();
        // One listener serves both options, and the id of the clicked view decides which label is
        // used.
        View.OnClickListener sexSelect = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.tv_man:
                        myAlertDialog.dismiss();
                        // The dialog is dismissed first. The trimmed text of the chosen label then
                        // becomes the sex shown in the view.
                        mView.setSex(tv_man.getText().toString().trim());
                        break;
                    case R.id.tv_woman:
                        myAlertDialog.dismiss();
                        mView.setSex(tv_woman.getText().toString().trim());
                        break;
                }
            }
        };
        tv_man.setOnClickListener(sexSelect);
        tv_woman.setOnClickListener(sexSelect);
    }
}
