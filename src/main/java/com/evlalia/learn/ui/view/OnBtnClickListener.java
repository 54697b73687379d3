/*
 * Button click callback that passes an array of ids.
 */
package com.evlalia.learn.ui.view;

public interface OnBtnClickListener {
    void onBtnClick(int[] ids);
}
