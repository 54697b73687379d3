/*
 * Builds the first-launch welcome pages and their page indicator, and decides where the user goes
 * after the last page. initData must run first: it fixes the page count from the title array, then
 * builds one inflated page and one RadioButton indicator per page and hands both to the view. The
 * last page uses its own layout, and its button is wired to onClick. That click stores the
 * first-launch flag and the version. It then opens MainActivity when a user can be found online or
 * in the local database, and LoginActivity otherwise.
 */
package com.evlalia.learn.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.app.AppPackageInfo;
import com.evlalia.code.app.ConfigKeys;
import com.evlalia.code.presenter.MVPresenter;
import com.evlalia.code.utils.AppPreferences;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.User;
import com.evlalia.learn.database.UserDao;
import com.evlalia.learn.model.WelcomeModel;
import com.evlalia.learn.model.callback.OnUserListener;
import com.evlalia.learn.ui.activity.LoginActivity;
import com.evlalia.learn.ui.activity.MainActivity;
import com.evlalia.learn.ui.view.WelcomeView;

import java.util.ArrayList;
import java.util.List;

public class WelcomePresenter extends MVPresenter<WelcomeModel, WelcomeView> implements View.OnClickListener {

    /**
     * Page texts and backgrounds are read with the same page index, so subTitle and welcomeBg need
     * at least as many entries as title.
     */
    private final String[] title;
    private final String[] subTitle;
    private final int[] welcomeBg;
    /**
     * Holds one indicator per page, in page order; setIndicator looks them up by page index.
     */
    private final List<RadioButton> radioIndicator;
    private LayoutInflater layoutInflater;

    private int paddingIndicator; // 指示器的边距
    /**
     * Set from title.length in initData and 0 before that call.
     */
    private int pagerSize;


    public WelcomePresenter(BaseActivity context, WelcomeView welcomeView) {
        super(context, welcomeView);

        mModel = new WelcomeModel();
        layoutInflater = LayoutInflater.from(context);
        // 内容
        title = context.getResources().getStringArray(R.array.welcome_title);
        subTitle = context.getResources().getStringArray(R.array.welcome_sub_title);

        // 背景
        welcomeBg = new int[]{R.mipmap.screen1, R.mipmap.screen2, R.mipmap.screen3};

        radioIndicator = new ArrayList<RadioButton>();


    }

    public void initData() {

        // With three titles, pagerSize is 3: pages 0 and 1 use welcome_item, and page 2 uses
        // last_welcome_item.
        pagerSize = title.length;
        paddingIndicator = DimenUtil.dip2px(mContext, 3);
        initView();
    }

    /**
     * 发送给 View 层加载数据
     */
    private void initView() {
        List<View> viewList = new ArrayList<>();

        // The loop stops one short of pagerSize because the last page needs its own layout and
        // click listener, added after the loop. Each pass adds an indicator along with its page,
        // so the indicator list and the page list stay the same length.
        for (int i = 0; i < pagerSize - 1; i++) {

            initIndicator();
            viewList.add(getWelcome(i));
        }

        initIndicator();
        // Checks the first indicator to match the first page shown.
        setIndicator(0);

        viewList.add(getLastWelcome());

        mView.loadPager(viewList);

    }

    private View getWelcome(int i) {

        View view = layoutInflater.inflate(R.layout.welcome_item, null);

        TextView tv_title = UiTool.findViewById(view, R.id.tv_title);
        tv_title.setText(title[i]);
        TextView tv_sub_title = UiTool.findViewById(view, R.id.tv_sub_title);
        tv_sub_title.setText(subTitle[i]);
        view.setBackgroundResource(welcomeBg[i]);

        return view;
    }

    private View getLastWelcome() {


        View view = layoutInflater.inflate(R.layout.last_welcome_item, null);

        TextView tv_title = UiTool.findViewById(view, R.id.tv_title);
        tv_title.setText(title[pagerSize - 1]);
        TextView tv_sub_title = UiTool.findViewById(view, R.id.tv_sub_title);
        tv_sub_title.setText(subTitle[pagerSize - 1]);
        view.setBackgroundResource(welcomeBg[pagerSize - 1]);

        // This button is the only way out of the welcome pages, through onClick.
        Button tv_experience_immediately = view.findViewById(R.id.tv_experience_immediately);
        tv_experience_immediately.setOnClickListener(this);

        return view;
    }

    private void initIndicator() {
        RadioButton radioButton = new RadioButton(mContext);
        // 设置边距
        radioButton.setPadding(paddingIndicator, 0, paddingIndicator, 0);
        // 设置按钮图标
        radioButton.setButtonDrawable(R.drawable.ic_welcome_slide);

        radioIndicator.add(radioButton);

        mView.loadIndicator(radioButton);

    }

    /**
     * 对外提供设置指示器的方法
     *
     * @param index 对应指示器的索引，也是对应 Pager 的索引
     */
    public final void setIndicator(int index) {

        // index must be between 0 and pagerSize - 1, or get throws IndexOutOfBoundsException.
        radioIndicator.get(index).setChecked(true);

    }


    public final int getPagerSize() {
        return pagerSize;
    }

    /**
     * 点击事件
     */

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_experience_immediately: // 立即体验

                // Disabling the button stops a second tap from starting the navigation again while
                // the user lookup runs.
                view.setEnabled(false);

                // The flags are stored before either branch, so they are saved whichever screen
                // opens next.
                saveAppFlag();

                String userId = Learn.getUserId();

                // With no stored user ID there is nothing to look up, so the login screen opens
                // directly.
                if (TextUtils.isEmpty(userId)) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    mContext.finish();

                    Log.i("immediately", "点击了");
                } else {
                    getUserData(userId);
                }
                break;
        }
    }

    /**
     * 获取用户信息
     * @param userId 用户 ID，网络失败时用于查询本地缓存
     */
    private void getUserData(final String userId) {
        LoadingDialogUtil.showLoadingDialog(mContext, R.string.label_login_loading);

        mModel.getUserData(new OnUserListener() {
            @Override
            public void onSucceed(User data) {

                LoadingDialogUtil.stopLoadingDialog();

                showMain(data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

                LoadingDialogUtil.stopLoadingDialog();

                // If the network call fails, the user row stored in the local database under the
                // same ID is used instead. unique() gives null when no row exists, and that sends
                // the user to login.
                User user = LearnDaoManager.getInstance().getUserDao().queryBuilder().where(UserDao.Properties.UserId.eq(userId)).unique();

                if (user != null) {
                    showMain(user);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    mContext.finish();
                }
            }
        });
    }

    private void showMain(User user) {

        // The user is stored through Learn.persistenceUser before MainActivity starts and this
        // activity finishes.
        Learn.persistenceUser(user);

        mContext.startActivity(new Intent(mContext, MainActivity.class));
        mContext.finish();
    }


    private void saveAppFlag() {

        // Writes FIRST_LOADING as true and stores the current version code under VERSION.
        AppPreferences.setAppFlag(ConfigKeys.FIRST_LOADING.name(), true);
        AppPreferences.addCustomAppProfile(ConfigKeys.VERSION.name(), AppPackageInfo.getVersionCode());

    }
}
