/*
 * Contract for views whose checked state can be read, set and watched by one listener.
 */
package com.evlalia.code.widget;

import android.view.View;

public interface CheckView {
	interface OnCheckListener{
		void onCheck(View v, CheckView checkView);
	}
	void setCheck(boolean check);
	boolean isCheck();
	CheckView setOnCheckListener(OnCheckListener onCheckListener);
}
