/*
 * Home screen with a drawer whose CheckGroup switches among five root fragments, a transparent
 * custom toolbar with scan and friend menu items, and a badge for new messages and friends. The
 * HomePresenter drives the badge through the HomeView callbacks. onBindView builds the views, and
 * initViewLater loads the fragments with home shown first and binds MessageNotificationService.
 * setFunctionsForFragment gives each fragment a Functions object holding the shared
 * background-color function. The settings fragment also gets a close function that stops polling
 * and unbinds the service; after that, onDestroy skips its own unbind.
 */
package com.evlalia.learn.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.ActionMenuView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.telbetia.code.ui.views.Functions;
import com.telbetia.code.ui.views.ToolBarViewIndependent;
import com.telbetia.code.ui.weight.tool_bar.CustomToolBar;
import com.yanzhenjie.permission.AndPermission;
import com.evlalia.code.widget.CheckGroup;
import com.evlalia.code.widget.CheckView;
import com.evlalia.code.widget.RecyclerImageView;
import com.evlalia.hwr.LoadWWHandWrite;
import com.evlalia.learn.R;
import com.evlalia.learn.model.po.GlobalConstant;
import com.evlalia.learn.service.MessageNotificationService;
import com.evlalia.learn.ui.widget.MyDrawerLayout;

import me.yokeyword.fragmentation.ISupportFragment;

import unnamed.AllGameFragment;
import unnamed.AvatarLoader;
import unnamed.ClassRoomFragment;
import unnamed.HomePresenter;
import unnamed.MsgFragment;
import unnamed.PresenterContract;
import unnamed.SettingFragment;
import unnamed.UserCenterFragment;

public class MainActivity extends UserBaseActivity<PresenterContract.Presenter> implements ActionMenuView.OnMenuItemClickListener,
        View.OnClickListener, ToolBarViewIndependent.OnNavigationClickListener,
        CheckGroup.OnCheckedChangeListener, MyDrawerLayout.DrawerListener, PresenterContract.HomeView {
    private MyDrawerLayout drawerLayout;
    /**
     * Pixel value of 92 dp, used as the full content shift when the drawer is completely open.
     */
    private int drawerWidth;
    /**
     * First child of the drawer layout, set in onBindView. It is shifted by drawer slides and
     * recolored by windowBackFunction.
     */
    private View contentView;
    private ToolBarViewIndependent toolBar;
    private CheckGroup checkGroup;
    private FrameLayout toolBarParent;
    private AllGameFragment homeFragment;
    private Functions homeFunctions;
    private UserCenterFragment userCentreFragment;
    private MsgFragment msgFragment;
    private Functions msgFunctions;
    private ClassRoomFragment classFragment;
    /**
     * Fragment currently shown. Each showHideFragment call hides this one, so it must be updated
     * after every switch.
     */
    private ISupportFragment currentFragment;
    private SettingFragment settingFragment;
    private Functions settingFunctions;
    private RecyclerImageView userIcon;
    private Intent serviceIntent;
    //消息Badge
    private View newMsgView;
    private TextView newMsgHint;
    private TextView newFriendHint;
    /**
     * 消息通知服务
     */
    private MessageNotificationService notificationService;
    /**
     * Non-null while the activity is bound and set to null after an unbind. notificationService is
     * filled only in onServiceConnected, so it stays null until the bind completes.
     */
    private ServiceConnection serviceConnection;

    /**************************************** 继承方法 ***********************************************/


    @Override
    public Object setLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        //初始化widget
        drawerLayout = UiTool.findViewById(this, R.id.drawer);
        drawerLayout.addDrawerListener(this);
        // Color.WHITE is 0xFFFFFFFF, and masking off the alpha byte leaves 0x00FFFFFF. This gives
        // a fully transparent scrim, so content beside the open drawer is not dimmed.
        drawerLayout.setScrimColor(Color.WHITE & 0x00ffffff);
        // At a 2.0 density this is 184 px.
        drawerWidth = DimenUtil.dip2px(this, 92);
        contentView = drawerLayout.getChildAt(0);
        //初始化用户控件
        userIcon = UiTool.findViewById(this, R.id.iv_user_icon);
        //初始化消息badge
        newMsgView = UiTool.findViewById(this, R.id.v_new_msg);
        newMsgHint = UiTool.findViewById(this, R.id.tv_new_msg_hint);
        newFriendHint = UiTool.findViewById(this, R.id.tv_new_friend_hint);
        // The cast requires the badge's parent to be a RelativeLayout. The badge sits 32 dp from
        // the left and 8 dp below the status bar; at 2.0 density with a 48 px status bar, the top
        // margin is 64 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newMsgView.getLayoutParams();
        params.setMargins(DimenUtil.dip2px(this, 32),
                DimenUtil.getStatusBarHeight(this) + DimenUtil.dip2px(this, 8), 0, 0);
        //初始化toolbar
        toolBar = CustomToolBar.getCustomToolBar(getMvpContext(), getBarStyle());
        toolBar.setOnNavigationClickListener(this);
        toolBar.setAppBarPaddingTopAdaptive();//适应状态栏
        toolBar.setToolBarTitle("");
        toolBar.setNavigationIcon(R.mipmap.ic_menu);
        toolBar.showNavigation();
        toolBar.setToolBarElevation(0);
        toolBar.setToolBarBackgroundColor(Color.TRANSPARENT);
        toolBar.setMenuView(R.menu.activity_main_menu);
        toolBar.showMenuView(true);
        toolBar.setOnMenuItemClickListener(this);
        Menu menu = toolBar.getMenu();
        MenuItem friendItem = menu.findItem(R.id.action_friend_entrance);
        // The friend entry starts hidden and becomes visible only while item4 is checked. The scan
        // entry keeps whatever the menu resource sets until the first check.
        friendItem.setVisible(false);
        toolBar.getTitleView().setTextColor(getResources().getColor(R.color.textColor));
        //增加toolbar
        toolBarParent = UiTool.findViewById(this, R.id.tool_bar_parent);
        toolBarParent.addView(toolBar.getAppBarLayout());
        //初始化CheckGroup
        checkGroup = UiTool.findViewById(this, R.id.cg_item);
        checkGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initViewLater() {
        // No callback is attached, so the outcome of the permission request is not handled here.
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .start();
        homeFragment = new AllGameFragment();
        userCentreFragment = new UserCenterFragment();
        msgFragment = new MsgFragment();
        classFragment = new ClassRoomFragment();
        settingFragment = new SettingFragment();
        // Index 0 shows homeFragment and hides the other four, which is why currentFragment starts
        // as homeFragment.
        loadMultipleRootFragment(R.id.ll_fragment, 0, homeFragment,
                userCentreFragment,
                msgFragment,
                classFragment,
                settingFragment);
        currentFragment = homeFragment;
        LoadWWHandWrite.init(this);
        // BIND_AUTO_CREATE creates the service if it is not running, and the service's onCreate
        // starts polling.
        bindNotificationService();//绑定服务
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // handleIntent runs on the launch intent here and on later intents in onNewIntent, so both
        // arrivals go through the presenter.
        new HomePresenter(this).start();
        getPresenter().handleIntent(getIntent());
    }

    /**
     * 使Fragment绑定自己的function对象
     *
     * @param name Fragment的类名
     */
    @Override
    public void setFunctionsForFragment(String name) {
        super.setFunctionsForFragment(name);
        // Each branch builds a fresh Functions and stores it in a field, so a repeated call for
        // the same fragment replaces the earlier one. Other names get only the parent's handling.
        if (name.equals(AllGameFragment.class.getName())) {
            homeFunctions = new Functions();
            homeFunctions.addFunction(windowBackFunction);
            homeFragment.setFunctions(homeFunctions);
        } else if (name.equals(MsgFragment.class.getName())) {
            msgFunctions = new Functions();
            msgFunctions.addFunction(windowBackFunction);
            msgFragment.setFunctions(msgFunctions);
        } else if (name.equals(SettingFragment.class.getName())) {
            settingFunctions = new Functions();
            settingFunctions.addFunction(new Functions.FunctionNoParamAndResult(
                    GlobalConstant.Main.FUNCTION_PREPARE_CLOSE) {
                @Override
                public void function() {
                    //停止轮询,解绑轮询服务
                    notificationService.stopPolling();
                    unbindService(serviceConnection);
                    // Nulling the connection makes onDestroy skip a second unbindService call.
                    serviceConnection = null;
                }
            }).addFunction(windowBackFunction);
            settingFragment.setFunctions(settingFunctions);
        }
    }

    private void bindNotificationService() {
        serviceIntent = new Intent(this, MessageNotificationService.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast holds because MessageNotificationService.onBind returns a LocalBinder.
                notificationService=((MessageNotificationService.LocalBinder) service).getService();
            }
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("onNewIntent", "接收Intent");
        getPresenter().handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Null once the settings close function has unbound, so unbinding happens at most once.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Moves the content right in step with the drawer. With drawerWidth at 184 px, slideOffset
        // 0.5 shifts it 92 px, and a fully open drawer shifts it the whole 184 px.
        ViewHelper.setTranslationX(contentView, drawerWidth * slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 左侧导航栏，使用CheckGroup处理按钮选择事件
     */
    @Override
    public void OnChecked(CheckGroup parent, View itemView, CheckView itemSelectView) {
        // The first inner switch sets the toolbar menu and clears a hint, and the second swaps the
        // fragment; both key on the checked item id.
        switch (parent.getId()) {
            case R.id.cg_item:
                switch (itemView.getId()) {

                    // item2 shows scan, hides the friend entry and clears hint 0; item4 does the
                    // reverse and clears hint 1. Every other item hides both entries.
                    case R.id.item2:
                        toolBar.getMenu().findItem(R.id.action_scan).setVisible(true);
                        toolBar.getMenu().findItem(R.id.action_friend_entrance).setVisible(false);
                        getPresenter().clearHint(0);
                        break;
                    case R.id.item4:
                        toolBar.getMenu().findItem(R.id.action_scan).setVisible(false);
                        toolBar.getMenu().findItem(R.id.action_friend_entrance).setVisible(true);
                        getPresenter().clearHint(1);
                        break;
                    default:
                        toolBar.getMenu().findItem(R.id.action_scan).setVisible(false);
                        toolBar.getMenu().findItem(R.id.action_friend_entrance).setVisible(false);
                        break;
                }
                switch (itemView.getId()) {
                    // item1, item2 and item6 switch even when their fragment is already current,
                    // while item3, item4 and item5 check first. item1 and item3 both lead to the
                    // user centre.
                    case R.id.item1:
                        showHideFragment(userCentreFragment, currentFragment);
                        toolBar.setToolBarTitle(R.string.label_drawer_user_centre);
                        currentFragment = userCentreFragment;
                        break;
                    case R.id.item2:
                        showHideFragment(homeFragment, currentFragment);
                        toolBar.setToolBarTitle("");
                        currentFragment = homeFragment;
                        break;
                    case R.id.item3:
                        if (currentFragment != userCentreFragment) {
                            showHideFragment(userCentreFragment, currentFragment);
                            toolBar.setToolBarTitle(R.string.label_drawer_user_centre);
                            currentFragment = userCentreFragment;
                        }
                        break;
                    case R.id.item4:
                        if (currentFragment != msgFragment) {
                            showHideFragment(msgFragment, currentFragment);
                            toolBar.setToolBarTitle(R.string.label_drawer_msg);
                            currentFragment = msgFragment;
                        }
                        break;
                    case R.id.item5:
                        if (currentFragment != classFragment) {
                            showHideFragment(classFragment, currentFragment);
                            toolBar.setToolBarTitle(R.string.label_parents_class);
                            currentFragment = classFragment;
                        }
                        break;
                    case R.id.item6:
                        showHideFragment(settingFragment, currentFragment);
                        toolBar.setToolBarTitle(R.string.label_drawer_setting);
                        currentFragment = settingFragment;
                        break;
                }
                break;
        }
        // Runs after every check, including checks from a group other than cg_item.
        drawerLayout.closeDrawer(Gravity.START | Gravity.LEFT);
    }

    @Override
    public void onBackPressedSupport() {
        if (drawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.START | Gravity.LEFT);
        } else {
            // With the drawer closed, back sends a home intent, so the app moves to the background
            // and this activity is not finished.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    protected void onUserChanged() {
        // currentUser comes from the parent class; its head image and sex both go to the loader
        // for userIcon.
        AvatarLoader.loadAvatar(this, currentUser.getHeadImage(),
                currentUser.getSex(), userIcon);
    }

    @Override
    public void showNewMessage(int num) {
        // Reveals the shared dot plus the message count text; for example, showNewMessage(3) shows
        // the dot and the text 3.
        newMsgView.setVisibility(View.VISIBLE);
        newMsgHint.setVisibility(View.VISIBLE);
        newMsgHint.setText(String.valueOf(num));
    }

    @Override
    public void showNewFriend(int num) {
        newMsgView.setVisibility(View.VISIBLE);
        newFriendHint.setVisibility(View.VISIBLE);
        newFriendHint.setText(String.valueOf(num));
    }

    @Override
    public void hideNewMessage() {
        // Only the dot is hidden; the count texts keep their visibility until hideHint clears
        // them.
        newMsgView.setVisibility(View.GONE);
    }

    @Override
    public void hideHint(int type) {
        // 0 hides the message count, 1 hides the friend count, and any other value does nothing.
        switch (type) {
            case 0:
                newMsgHint.setVisibility(View.GONE);
                break;
            case 1:
                newFriendHint.setVisibility(View.GONE);
                break;
        }
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every menu item goes to the same presenter call without its id, and returning false
        // reports the click as not consumed.
        getPresenter().onMenuClick();
        return false;
    }

    @Override
    public void onNavigationClick() {
        drawerLayout.openDrawer(Gravity.START | Gravity.LEFT);
    }


    /**
     * One instance shared by the home, message and settings Functions under
     * FUNCTION_WINDOW_BACK_SETTING. The field initializer runs at construction, before any
     * fragment asks for its functions.
     */
    private Functions.FunctionWithParam windowBackFunction = new Functions.FunctionWithParam(GlobalConstant.Main.FUNCTION_WINDOW_BACK_SETTING) {
        @Override
        public void function(Object param) {
            // param must be an Integer color. Any other type throws ClassCastException, and null
            // throws NullPointerException when it is unboxed for the view call.
            setBackgroundColor((Integer) param);
        }

        public void setBackgroundColor(Integer param) {
            contentView.setBackgroundColor(param);
        }
    };


}
