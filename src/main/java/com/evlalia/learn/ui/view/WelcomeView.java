/*
 * Welcome screen contract: adds a pager indicator button and loads the pager views in list order.
 */
package com.evlalia.learn.ui.view;

import android.view.View;
import android.widget.RadioButton;

import com.evlalia.code.view.BaseView;

import java.util.List;

public interface WelcomeView extends BaseView {
    void loadIndicator(RadioButton indicatorItem);

    void loadPager(List<View> pagers);
}
