/*
 * Base for user-dependent screens. On the first onResume it caches the user from UserManager and
 * always calls onUserChanged; on later resumes it calls onUserChanged again only when the current
 * user is not equals() to the cached one, and then replaces the cached user.
 */
package com.evlalia.learn.ui.activity;

import com.evlalia.learn.database.User;

import unnamed.PresenterContract;
import unnamed.UserManager;

/**
 * 与用户相关的页面基类
 */
public abstract class UserBaseActivity<P extends PresenterContract.Presenter> extends LearnBaseActivity<P> {

    protected User currentUser;

    // 是否为第一次onResume
    private boolean firstResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            currentUser = UserManager.getCurrentUser();
            onUserChanged();
        } else {
            if (!currentUser.equals(UserManager.getCurrentUser())) {
                currentUser = UserManager.getCurrentUser();
                onUserChanged();
            }
        }
    }

    /**
     * 用户发生变化时触发
     */
    protected  abstract void onUserChanged();

}
