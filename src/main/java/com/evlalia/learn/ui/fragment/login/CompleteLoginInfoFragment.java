/*
 * Collects a nickname, a sex and an optional avatar once phone login is done, with a skip button
 * placed in the toolbar. The complete button is enabled only while the nickname field holds at
 * least two characters. On submit, the photo path from the PhotoImageBean singleton, the trimmed
 * name and a sex code (1 for man, 0 otherwise) go to the presenter. Avatar picking follows the
 * same route as the other login screens: selectPhoto starts it, the host activity forwards results
 * to onActivityMyResult, and photoModel hands the file back to OnSelectPhotoComplete.
 */
package com.evlalia.learn.ui.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.fragment.ToolBarFragment;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.code.widget.ClearEditText;
import com.evlalia.code.widget.RecyclerImageView;
import com.evlalia.learn.R;
import com.evlalia.learn.model.photo.PhotoImageBean;
import com.evlalia.learn.model.photo.PhotoModel;
import com.evlalia.learn.presenter.CompleteLoginInfoPresenter;
import com.evlalia.learn.ui.view.ActivityResultInterface;
import com.evlalia.learn.ui.view.OnActivityResultMyListener;
import unnamed.SimpleTextWatcher;
import com.evlalia.learn.utils.picasso.PicassoUtil;

import java.io.File;

public class CompleteLoginInfoFragment extends ToolBarFragment<CompleteLoginInfoPresenter>
        implements View.OnClickListener, PhotoModel.OnSelectPhotoCompleteListener, OnActivityResultMyListener {
    /**
     * 头像布局容器
     */
    private RelativeLayout rl_user_head;
    /**
     * 显示头像
     */
    private RecyclerImageView iv_user_icon;
    /**
     * 输入信息情况
     */
    private SimpleTextWatcher loginUserInfo = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The length counts untrimmed text, so "a" keeps the button disabled and "ab" enables
            // it, while "a " (letter plus space) also enables it even though the submitted name is
            // trimmed back to "a".
            if (s.length() > 1) {
                tv_complete.setEnabled(true);
            } else {
                tv_complete.setEnabled(false);
            }
        }
    };
    /**
     * 编辑用户名
     */
    private ClearEditText etv_user_name;
    /**
     * 选择性别
     */
    private RadioGroup rg_sex_select;
    /**
     * 提交个人信息
     */
    private TextView tv_complete;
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
        rl_user_head = (RelativeLayout) UiTool.findViewById(contentView, R.id.rl_user_head);
        iv_user_icon = (RecyclerImageView) UiTool.findViewById(contentView, R.id.iv_user_icon);
        etv_user_name = (ClearEditText) UiTool.findViewById(contentView, R.id.etv_user_name);
        // tv_complete is assigned two lines later; the watcher only touches it when the text
        // changes, and onBindView itself never changes the text.
        etv_user_name.addTextChangedListener(loginUserInfo);
        rg_sex_select = (RadioGroup) UiTool.findViewById(contentView, R.id.rg_sex_select);
        tv_complete = (TextView) UiTool.findViewById(contentView, R.id.tv_complete);
        // checkSelectSize must run after the layout is in place, because it looks up both radio
        // buttons through contentView.
        checkSelectSize();
        // Man is checked by default, so getSex returns 1 until the user changes the choice.
        rg_sex_select.check(R.id.rb_man);
        rl_user_head.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        // The left toolbar button is hidden and the skip view sits on the right, so this screen is
        // left only through skip or complete.
        toolBar.showLeftImageBtn(false);
        toolBar.setRightView(getSkipView());
    }

    @Override
    public void initViewLater() {
        // Unlike the other login screens, this presenter receives no view, so it cannot call back
        // into this fragment.
        mPresenter = new CompleteLoginInfoPresenter((BaseActivity) getActivity());
        photoModel = new PhotoModel(getActivity(), this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    /**
     * 获取跳过的view
     *
     * @return {@link View}
     */
    private View getSkipView() {
        TextView skipView = new TextView(getContext());
        // The id is what lets onClick tell the skip view apart, because it is built in code and
        // not inflated from the layout.
        skipView.setId(R.id.skip_view);
        skipView.setOnClickListener(this);
        skipView.setTextSize(15);
        skipView.setTextColor(getResources().getColor(R.color.textColor));
        skipView.setText(R.string.action_skip);
        skipView.setGravity(Gravity.CENTER);
        skipView.setBackgroundResource(R.drawable.bg_action_btn);
        return skipView;
    }

    private void checkSelectSize() {
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds must be set
        // first; here each icon becomes a 12dp square.
        Drawable manIcon = getResources().getDrawable(R.drawable.ic_login_radio_button);// 先找到想改变的图片的大小
        manIcon.setBounds(0, 0, DimenUtil.dip2px(getContext(), 12), DimenUtil.dip2px(getContext(), 12));// 设置想要设置的图片大小
        RadioButton rb_man = (RadioButton) UiTool.findViewById(contentView, R.id.rb_man);
        rb_man.setCompoundDrawables(manIcon, null, null, null);// 左   上   右   下
        // A second getDrawable call gives the woman button its own Drawable object, so its bounds
        // are set independently of the man icon.
        Drawable womanIcon = getResources().getDrawable(R.drawable.ic_login_radio_button);// 先找到想改变的图片的大小
        womanIcon.setBounds(0, 0, DimenUtil.dip2px(getContext(), 12), DimenUtil.dip2px(getContext(), 12));// 设置想要设置的图片大小
        RadioButton rb_woman = (RadioButton) UiTool.findViewById(contentView, R.id.rb_woman);
        rb_woman.setCompoundDrawables(womanIcon, null, null, null);// 左   上   右   下
    }

    @Override
    public Object setContentView() {
        return R.layout.activity_complete_login_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip_view:
                mPresenter.skipEditUserInfo();
                break;
            case R.id.tv_complete:
                // The photo path is read from the PhotoImageBean singleton, not from the file
                // passed to OnSelectPhotoComplete, so it is whatever that singleton holds at the
                // moment of submit.
                mPresenter.prepareSubmitUserInfo(PhotoImageBean.getInstance().getPhotoPath()
                        , etv_user_name.getText().toString().trim(), getSex());
                break;
            case R.id.rl_user_head:
                photoModel.selectPhoto();
                break;
        }
    }

    /**
     * Any checked id other than rb_man maps to 0, including -1 when no button is checked.
     */
    private int getSex() {
        // 1：男
        // 0：女
        return rg_sex_select.getCheckedRadioButtonId() == R.id.rb_man ? 1 : 0;
    }

    @Override
    public void OnSelectPhotoComplete(File imgFile) {
        // The avatar uses the sex checked at the moment the photo arrives; changing the radio
        // button later does not redraw it.
        PicassoUtil.showUserIcon(getContext(), imgFile, getSex(), iv_user_icon);
    }

    @Override
    public void onActivityMyResult(int requestCode, int resultCode, Intent data) {
        photoModel.onActivityResult(requestCode, resultCode, data);
    }
}
