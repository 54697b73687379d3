/*
 * Main screen contract: unread message and friend counts, hint hiding, and the window colour.
 */
package com.evlalia.learn.ui.view;

import com.evlalia.code.view.BaseView;

public interface MainView extends BaseView {
    void setNewMesCount(int num);

    void goneMainHint();

    void setWindowBack(int color);

    void setNewFriendCount(int newFriendCount);
}
