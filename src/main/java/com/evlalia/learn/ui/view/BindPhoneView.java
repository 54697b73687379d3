/*
 * Phone-verification view that also receives the User to display.
 */
package com.evlalia.learn.ui.view;

import com.evlalia.learn.database.User;

public interface BindPhoneView extends PhoneView {
    void setUserInfo(User user);
}
