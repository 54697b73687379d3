/*
 * Shows the current user's nickname and avatar above the phone-number and verification-code inputs
 * inherited from PhoneFragment. From here the user can bind a number, skip binding, or pick a new
 * avatar. The presenter is created in initViewLater and talks back through BindPhoneView, so
 * setUserInfo fills in the name and avatar. Choosing an avatar starts in photoModel.selectPhoto.
 * The activity result then comes back through onActivityMyResult into photoModel, which reports
 * the chosen file to OnSelectPhotoComplete.
 */
package com.evlalia.learn.ui.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.UiTool;
import com.evlalia.code.widget.RecyclerImageView;
import com.evlalia.learn.R;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.photo.PhotoModel;
import com.evlalia.learn.presenter.BindPhonePresenter;
import com.evlalia.learn.ui.view.ActivityResultInterface;
import com.evlalia.learn.ui.view.BindPhoneView;
import com.evlalia.learn.ui.view.OnActivityResultMyListener;
import com.evlalia.learn.utils.picasso.PicassoUtil;

import java.io.File;

/**
 * @describe 绑定手机号码界面，主要是用于第三方微信登录绑定手机号码
 */
public class BindPhoneFragment extends PhoneFragment<BindPhonePresenter>
        implements BindPhoneView, PhotoModel.OnSelectPhotoCompleteListener, OnActivityResultMyListener {
    /**
     * 显示头像
     */
    private RecyclerImageView iv_user_icon;
    /**
     * 头像布局容器
     */
    private RelativeLayout rl_user_head;
    /**
     * 显示用户名
     */
    private TextView tv_user_name;
    /**
     * 显示没有绑定
     */
    private TextView tv_no_bind;
    /**
     * 获取手机上的照片
     */
    private PhotoModel photoModel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This fragment only hears activity results if the host activity implements
        // ActivityResultInterface; with any other host, onActivityMyResult is never registered and
        // a picked photo does not reach photoModel.
        if (activity instanceof ActivityResultInterface) {
            ((ActivityResultInterface) activity).setOnActivityResultMyListener(this);
        }
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View contentView) {
        // The super call finds the phone, code, verify and login views and attaches their watchers
        // and click listeners, so the default branch of onClick relies on it running first.
        super.onBindView(savedInstanceState, contentView);
        iv_user_icon = (RecyclerImageView) UiTool.findViewById(contentView, R.id.iv_user_icon);
        rl_user_head = (RelativeLayout) UiTool.findViewById(contentView, R.id.rl_user_head);
        tv_user_name = (TextView) UiTool.findViewById(contentView, R.id.tv_user_name);
        tv_no_bind = (TextView) UiTool.findViewById(contentView, R.id.tv_no_bind);
        tv_no_bind.setOnClickListener(this);
        rl_user_head.setOnClickListener(this);
    }

    @Override
    public void initViewLater() {
        // The presenter and photoModel exist only after this runs, so a click or photo result
        // arriving before initViewLater would find them null.
        mPresenter = new BindPhonePresenter((BaseActivity) getActivity(), this);
        photoModel = new PhotoModel(getActivity(), this);
    }

    @Override
    public Object setContentView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void setUserInfo(User user) {
        tv_user_name.setText(user.getNickName());
        PicassoUtil.showUserIcon(getContext(), user.getHeadImage(), user.getSex(), iv_user_icon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no_bind://暂时不绑定手机号码直接进入主界面
                // Skipping reuses the same login path as the bind button, but with an empty phone
                // and an empty code; the presenter decides what empty values mean.
                mPresenter.startLogin("", "");
                break;
            case R.id.rl_user_head://设置头像
                photoModel.selectPhoto();
                break;
            default://回到PhoneFragment设置登录和获取验证码
                // The login button and the verify button have no case here, so their clicks fall
                // through to PhoneFragment.
                super.onClick(v);
                break;
        }
    }

    @Override
    public void OnSelectPhotoComplete(File imgFile) {
        // The sex comes from the presenter's user, the same source setUserInfo uses, so the picked
        // image is shown with a consistent sex value.
        PicassoUtil.showUserIcon(getContext(), imgFile, mPresenter.getUserInfo().getSex(), iv_user_icon);
    }

    @Override
    public void onActivityMyResult(int requestCode, int resultCode, Intent data) {
        // Every forwarded result is passed on unfiltered; photoModel uses requestCode to ignore
        // results that are not its own.
        photoModel.onActivityResult(requestCode, resultCode, data);
    }
}
