/*
 * Add-friend screen contract: exposes a count and the anchor view for a dropdown.
 */
package com.evlalia.learn.ui.view;

import android.view.View;

import com.evlalia.code.view.BaseView;

public interface AddFriendView extends BaseView {
    int getToolSize();

    View getShowAsDropDownView();
}
