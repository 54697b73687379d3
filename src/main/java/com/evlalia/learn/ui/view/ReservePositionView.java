/*
 * Reservation screen contract: the list, count text, title and action button text. The button text
 * is read back as a String but set from a string resource id.
 */
package com.evlalia.learn.ui.view;

import android.support.annotation.StringRes;

import com.evlalia.code.view.BaseView;

public interface ReservePositionView extends BaseView {
    void setReservePositionList();

    String getBtnActionText();

    void upDateReserveNumber(CharSequence reserveNumber);

    void setTitle(String title);

    void setBtnActionText(@StringRes int textRes);
}
