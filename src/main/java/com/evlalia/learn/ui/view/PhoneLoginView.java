/*
 * Phone login view that can move on to the complete-login-info fragment.
 */
package com.evlalia.learn.ui.view;

public interface PhoneLoginView extends PhoneView {
    void startCompleteLoginInfoFragment();
}
