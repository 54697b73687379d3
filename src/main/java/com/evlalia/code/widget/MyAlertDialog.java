/*
 * A styled dialog plus a builder that collects a title, a message or custom view, up to three
 * labelled buttons and cancelability, then builds the dialog in onCreate. The builder is also the
 * click listener for every button and routes clicks by view id to the matching listener with
 * POSITIVE, NEUTRAL or NEGATIVE. Parts left empty are hidden, so one alert_dialog layout serves
 * plain messages, custom content and button-less dialogs like the loading dialog.
 */
package com.evlalia.code.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalia.R;

public class MyAlertDialog extends Dialog {
	public MyAlertDialog(Context context) {
		// Without an explicit theme, R.style.MyDialog is used.
		this(context, R.style.MyDialog);
	}

	public MyAlertDialog(Context context, @StyleRes int themeResId) {
		super(context, themeResId);
	}

	/**
	 * Runs when the dialog is first created. The window is centred and made five-sixths of the
	 * screen width using integer division: 1080 px gives 1080 - 180 = 900, and 1000 px gives 1000
	 * - 166 = 834. The height wraps the content.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		int width = getContext().getResources().getDisplayMetrics().widthPixels;
		lp.width = width - width / 6;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
	}

	public static class Builder implements View.OnClickListener {
		/**
		 * Values passed as which to OnDialogButtonClickListener, one per button.
		 */
		public final static int POSITIVE = 1;
		public final static int NEUTRAL = 2;
		public final static int NEGATIVE = 3;

		private Context context;
		private CharSequence title,message;
		private View contentView;
		private CharSequence strPositive,strNeutral,strNegative;
		private OnDialogButtonClickListener positiveListener,neutralListener,negativeListener;
		private DialogInterface.OnDismissListener onDismissListener;
		/**
		 * Dialogs can be cancelled unless setCancelable(false) is called.
		 */
		private boolean cancelable = true;
		/**
		 * 0 means no theme was set, and onCreate then uses the default constructor.
		 */
		private int theme;
		/**
		 * The dialog from the most recent onCreate; button clicks report and dismiss this one.
		 */
		private MyAlertDialog dialog;
		private TextView tvTitle,tvMessage;
		private Button btnPositive,btnNeutral,btnNegative;


		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Only the negative button dismisses the dialog itself, after its listener runs. Positive
		 * and neutral leave the dialog open, so their listeners must dismiss it if needed. A null
		 * listener just skips the call.
		 */
		@Override
		public void onClick(View v) {
			int itemId = v.getId();
			if (itemId == R.id.btn_positive) {
				if (positiveListener != null) {
					positiveListener.onDialogButtonClick(POSITIVE, dialog);
				}
			} else if (itemId == R.id.btn_negative) {
				if (negativeListener != null) {
					negativeListener.onDialogButtonClick(NEGATIVE, dialog);
				}
				dialog.dismiss();

			} else if (itemId == R.id.btn_neutral) {
				if (neutralListener != null) {
					neutralListener.onDialogButtonClick(NEUTRAL, dialog);
				}
			}
		}

		public final Builder setTheme(@StyleRes int styleRes) {
			this.theme = styleRes;
			return this;
		}

		public final Builder setTitle(@StringRes int resId) {
			// Resource variants use getText, which keeps any styling in the string, and then go
			// through the CharSequence setters.
			return setTitle(context.getText(resId));
		}

		public final Builder setTitle(@Nullable CharSequence title) {
			this.title = title;
			return this;
		}

		public final Builder setMsg(@StringRes int resId) {
			return setMsg(context.getText(resId));
		}

		public final Builder setMsg(@Nullable CharSequence message) {
			this.message = message;
			return this;
		}

		public final Builder setContentView(@LayoutRes int layoutResId) {
			return setContentView(LayoutInflater.from(context).inflate(layoutResId, null));
		}

		public final Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public final Builder setPositiveButton(@StringRes int textRes, OnDialogButtonClickListener listener) {
			return setPositiveButton(context.getText(textRes), listener);
		}

		/**
		 * A button with null or empty text is hidden at build time even if a listener is given. A
		 * null listener is allowed, and the button then does nothing unless it is the negative
		 * one, which still dismisses.
		 */
		public final Builder setPositiveButton(CharSequence text, OnDialogButtonClickListener listener) {
			strPositive = text;
			positiveListener = listener;
			return this;
		}

		public final Builder setNeutralButton(@StringRes int textRes, OnDialogButtonClickListener listener) {
			return setNeutralButton(context.getText(textRes), listener);
		}

		public final Builder setNeutralButton(CharSequence text, OnDialogButtonClickListener listener) {
			strNeutral = text;
			this.neutralListener = listener;
			return this;
		}

		public final Builder setNegativeButton(@StringRes int textRes, OnDialogButtonClickListener listener) {
			return setNegativeButton(context.getText(textRes), listener);
		}

		public final Builder setNegativeButton(CharSequence text, OnDialogButtonClickListener listener) {
			strNegative = text;
			this.negativeListener = listener;
			return this;
		}

		public final Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		/**
		 * Each call creates a new dialog and inflates a fresh alert_dialog layout, so settings
		 * changed after a call apply only to later calls.
		 */
		public MyAlertDialog onCreate() {
			if(theme != 0) {
				dialog = new MyAlertDialog(context, theme);
			} else {
				dialog = new MyAlertDialog(context);
			}
			dialog.setOnDismissListener(onDismissListener);
			dialog.setCancelable(cancelable);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(R.layout.alert_dialog, null);
			// The layout is added at full width with wrapped height.
			dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			tvTitle = ((TextView) contentView.findViewById(R.id.tv_title));
			if (TextUtils.isEmpty(title)) {
				tvTitle.setVisibility(View.GONE);
			} else {
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(title);
			}

			// A custom view replaces all children of ll_content and hides tv_msg, taking the place
			// of the message.
			if (this.contentView != null) {
				contentView.findViewById(R.id.tv_msg).setVisibility(View.GONE);
				LinearLayout llContent = ((LinearLayout) contentView.findViewById(R.id.ll_content));
				llContent.removeAllViews();
				llContent.addView(this.contentView);
			}
			// An empty message leaves tv_msg untouched.
			if (!TextUtils.isEmpty(message)) {
				tvMessage = (TextView) contentView.findViewById(R.id.tv_msg);
				tvMessage.setText(message);
			}

			// true while no button is shown; the button bar is then hidden
			boolean noButtonShown = true;
			// Each button is shown only when its text is non-empty; otherwise its parent container
			// is hidden. With only strNegative set, for example, just the negative button remains
			// and the button bar stays visible.
			if (!TextUtils.isEmpty(strPositive)) {
				btnPositive = ((Button) contentView.findViewById(R.id.btn_positive));
				btnPositive.setText(strPositive);
				btnPositive.setOnClickListener(this);
				noButtonShown = false;
			} else {
				contentView.findViewById(R.id.positive_parent).setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(strNeutral)) {
				btnNeutral = ((Button) contentView.findViewById(R.id.btn_neutral));
				btnNeutral.setText(strNeutral);
				btnNeutral.setOnClickListener(this);
				noButtonShown = false;
			} else {
				contentView.findViewById(R.id.neutral_parent).setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(strNegative)) {
				btnNegative = ((Button) contentView.findViewById(R.id.btn_negative));
				btnNegative.setText(strNegative);
				btnNegative.setOnClickListener(this);
				noButtonShown = false;
			} else {
				contentView.findViewById(R.id.negative_parent).setVisibility(View.GONE);
			}
			if (noButtonShown) {
				contentView.findViewById(R.id.btn_parent).setVisibility(View.GONE);
			}
			return dialog;
		}

		public interface OnDialogButtonClickListener {
			void onDialogButtonClick(int which, MyAlertDialog dialog);
		}
	}
}
