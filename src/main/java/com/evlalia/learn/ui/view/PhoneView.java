/*
 * Base contract for the phone verification-code button and its timer text.
 */
package com.evlalia.learn.ui.view;

import com.evlalia.code.view.BaseView;

public interface PhoneView extends BaseView {
    void verifyEnabled(boolean enabled);

    void setVerifyLock(boolean lock);

    void refreshVerifyTimer(String text);
}
