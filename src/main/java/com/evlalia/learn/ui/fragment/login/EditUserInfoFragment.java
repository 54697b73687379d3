/*
 * Edits the signed-in user's nickname, age, sex and phone, reusing PhoneFragment's phone and
 * verification views. initViewLater fills every field from Learn.getUser(). If the user has no
 * mobile number, it reveals the bind award, the verify button and the code row; otherwise it
 * enables the save button straight away. The presenter reads the edits back through the
 * EditUserInfoView getters, and isSendVerityCode tells it whether the code row is showing. Sex is
 * kept as an index into R.array.sex_array and travels through tv_sex's text: setSex writes it and
 * getSex maps it back.
 */
package com.evlalia.learn.ui.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.UiTool;
import com.evlalia.code.widget.RecyclerImageView;
import com.evlalia.learn.R;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.photo.PhotoModel;
import com.evlalia.learn.presenter.personal.EditUserInfoPresenter;
import com.evlalia.learn.ui.view.ActivityResultInterface;
import com.evlalia.learn.ui.view.EditUserInfoView;
import com.evlalia.learn.ui.view.OnActivityResultMyListener;
import com.evlalia.learn.ui.window.AndroidBug5497Workaround;
import com.evlalia.learn.utils.picasso.PicassoUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * @describe 编辑个人信息
 */
public class EditUserInfoFragment extends PhoneFragment<EditUserInfoPresenter>
        implements View.OnClickListener, EditUserInfoView, PhotoModel.OnSelectPhotoCompleteListener,
        OnActivityResultMyListener {
    /**
     * 用户头像
     */
    private RecyclerImageView iv_user_icon;
    /**
     * 用户昵称
     */
    private EditText ev_nike_name;
    /**
     * 用户年龄
     */
    private EditText ev_age;
    /**
     * 用户性别
     */
    private TextView tv_sex;
    /**
     * 显示绑定手机送豆豆
     */
    private TextView tv_bind_award;
    /**
     * 布局验证
     */
    private LinearLayout ll_verification_code_view;
    /**
     * 获取手机上的照片
     */
    private PhotoModel photoModel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ActivityResultInterface) {
            ((ActivityResultInterface) activity).setOnActivityResultMyListener(this);
        }
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View contentView) {
        // PhoneFragment's setup must run first, because initViewLater later uses etv_phone_number,
        // btn_verify and btn_login.
        super.onBindView(savedInstanceState, contentView);
        toolBar.setTitle(R.string.label_edit_profile);
        iv_user_icon = (RecyclerImageView) UiTool.findViewById(contentView, R.id.iv_user_icon);
        iv_user_icon.setOnClickListener(this);
        ev_nike_name = (EditText) UiTool.findViewById(contentView, R.id.ev_nike_name);
        ev_age = (EditText) UiTool.findViewById(contentView, R.id.ev_age);
        tv_sex = (TextView) UiTool.findViewById(contentView, R.id.tv_sex);
        tv_sex.setOnClickListener(this);
        tv_bind_award = (TextView) UiTool.findViewById(contentView, R.id.tv_bind_award);
        ll_verification_code_view = (LinearLayout) UiTool.findViewById(contentView, R.id.ll_verification_code_view);
        AndroidBug5497Workaround.assistActivity(getActivity());
    }

    @Override
    public void initViewLater() {
        // Learn.getUser() is dereferenced without a check, so a user must already be stored when
        // this screen opens.
        User user = Learn.getUser();
        PicassoUtil.showUserIcon(getContext(), user.getHeadImage(), user.getSex(), iv_user_icon);
        ev_nike_name.setText(user.getNickName());
        ev_age.setText(user.getAge());
        // Setting the phone text fires PhoneFragment's phone watcher, so phoneNumberState and the
        // verify button's enabled state are already updated for the stored number here.
        etv_phone_number.setText(user.getMobile());
        // The stored sex is used directly as an array index, so with a two-entry array sex 1 picks
        // the second label and any value outside the array throws.
        tv_sex.setText(getResources().getStringArray(R.array.sex_array)[user.getSex()]);
        if (TextUtils.isEmpty(user.getMobile())) {
            tv_bind_award.setVisibility(View.VISIBLE);
            btn_verify.setVisibility(View.VISIBLE);
            ll_verification_code_view.setVisibility(View.VISIBLE);
        } else {
            // A user who already has a number needs no code, so the save button is enabled
            // directly instead of waiting for the code watcher's 4-to-6 length rule.
            btn_login.setEnabled(true);
        }
        mPresenter = new EditUserInfoPresenter((BaseActivity) getActivity(), this);
        photoModel = new PhotoModel(getActivity(), this);
        // Storage permission is requested as soon as the screen opens, before any photo is picked;
        // nothing here reacts to the outcome.
        AndPermission.with(this).permission(Permission.STORAGE).start();
    }

    @Override
    public Object setContentView() {
        return R.layout.fragment_edit_user_info;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sex:
                mPresenter.showSexDialog();
                break;
            case R.id.iv_user_icon:
                photoModel.selectPhoto();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public final String getNikeName() {
        return ev_nike_name.getText().toString().trim();
    }

    @Override
    public final int getSex() {
        List listSex = Arrays.asList(getResources().getStringArray(R.array.sex_array));
        // indexOf returns -1 when tv_sex shows text that is not an entry of sex_array.
        return listSex.indexOf(tv_sex.getText().toString().trim());
    }

    @Override
    public final int getAge() {
        // parseInt throws NumberFormatException for an empty or non-numeric age, e.g. "" or "12a".
        return Integer.parseInt(ev_age.getText().toString().trim());
    }

    @Override
    public final String getPhoneNumber() {
        return etv_phone_number.getText().toString().trim();
    }

    @Override
    public final void setSex(String sex) {
        tv_sex.setText(sex);
    }

    @Override
    public boolean isSendVerityCode() {
        // The code row is only made visible when the user had no mobile number, so this answers
        // whether a verification code is part of this save.
        return ll_verification_code_view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void OnSelectPhotoComplete(File imgFile) {
        // The placeholder sex comes from the stored user, not from the sex currently shown in
        // tv_sex.
        PicassoUtil.showUserIcon(getContext(), imgFile, Learn.getUser().getSex(), iv_user_icon);
    }

    @Override
    public void onActivityMyResult(int requestCode, int resultCode, Intent data) {
        photoModel.onActivityResult(requestCode, resultCode, data);
    }
}
