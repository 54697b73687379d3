/*
 * Login-type screen contract that can switch to phone binding.
 */
package com.evlalia.learn.ui.view;

import com.evlalia.code.view.BaseView;

public interface LoginTypeView extends BaseView {
    void showBindPhoneFragment();
}
