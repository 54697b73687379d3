/*
 * Builds a loading dialog by placing an inflated loading view as the custom content of a
 * MyAlertDialog, which then shows no title and no buttons. The hint line is hidden when the hint
 * is null or empty.
 */
package com.evlalia.code.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.R;

public class LoadingDialog {
	public static class Builder {
		private Context context;
		private String hint;
		/**
		 * Defaults to false, so a loading dialog cannot be cancelled unless setCancelable(true) is
		 * called, unlike MyAlertDialog's default of true.
		 */
		private boolean cancelable ;

		public Builder(Context context) {
			this.context = context;
		}

		public final Builder setHint(@StringRes int strRes) {
			// The string is resolved at once, so the builder keeps only text.
			return setHint(context.getString(strRes));
		}

		public final Builder setHint(String text) {
			this.hint = text;
			return this;
		}

		public final Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public final Dialog onCreate() {
			MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
			builder.setCancelable(cancelable);
			View contentView = LayoutInflater.from(context).inflate(R.layout.loading_dialog_view, null);
			TextView hintTv = (TextView) UiTool.findViewById(contentView, R.id.tv_hint);
			if (TextUtils.isEmpty(hint)) {
				hintTv.setVisibility(View.GONE);
			} else {
				hintTv.setText(hint);
			}
			builder.setContentView(contentView);
			return builder.onCreate();
		}
	}
}
