/*
 * Settings screen contract: sets a state from a text resource id and a message.
 */
package com.evlalia.learn.ui.view;

import com.evlalia.code.view.BaseView;

public interface SettingView extends BaseView {
    void setState(int stateTextRes, String message);
}
