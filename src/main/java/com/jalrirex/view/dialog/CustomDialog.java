/*
 * Builds a message dialog in code through its nested Builder. The setters only store a title, a
 * message and up to two button labels with their listeners. create() turns whatever was set into a
 * rounded white panel inside a Dialog with a transparent window. The title and message rows are
 * added only when they are non-null. A button is added only when its label is non-null, so an
 * empty builder yields a panel with an empty button row. The positive button always sits left of
 * the negative one, and they share the width equally.
 */
package com.jalrirex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容和至多两个按钮，由Builder设置后create
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * Holds the content until create(). Each create() call builds a fresh dialog from the stored
	 * fields, so one builder can produce several dialogs.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		/**
		 * The resource overloads resolve the string at once through the builder's context and then
		 * defer to the String versions.
		 */
		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(textId), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(textId), listener);
		}

		/**
		 * @param cancelable 能否用返回键或点击外部关闭
		 */
		public CustomDialog create(boolean cancelable) {
			// The default message alignment is left-aligned and vertically centred.
			return create(cancelable, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}

		/**
		 * @param cancelable 能否用返回键或点击外部关闭
		 * @param gravity 内容文字的对齐方式
		 */
		public CustomDialog create(boolean cancelable, int gravity) {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
			float dp = context.getResources().getDisplayMetrics().density;
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			// Padding is 16 dp on three sides and 8 dp at the bottom, e.g. 48 px and 24 px at
			// density 3.
			root.setPadding(Math.round(16 * dp), Math.round(16 * dp), Math.round(16 * dp), Math.round(8 * dp));
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(Color.WHITE);
			bg.setCornerRadius(8 * dp);
			root.setBackgroundDrawable(bg);
			if (title != null) {
				TextView tvTitle = new TextView(context);
				tvTitle.setText(title);
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				tvTitle.setTextColor(Color.BLACK);
				tvTitle.setGravity(Gravity.CENTER);
				root.addView(tvTitle);
			}
			if (message != null) {
				TextView tvMsg = new TextView(context);
				tvMsg.setText(message);
				tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				tvMsg.setTextColor(Color.DKGRAY);
				tvMsg.setGravity(gravity);
				tvMsg.setPadding(0, Math.round(12 * dp), 0, Math.round(12 * dp));
				root.addView(tvMsg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			LinearLayout buttons = new LinearLayout(context);
			addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			root.addView(buttons);
			dialog.setContentView(root);
			// Clearing the window background leaves only the rounded panel visible.
			dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
			// One flag drives both back-key and outside-touch cancelling.
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(cancelable);
			return dialog;
		}

		private void addButton(final CustomDialog dialog, LinearLayout parent, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A null label means that button was never set, so no view is added for it.
			if (text == null) {
				return;
			}
			Button button = new Button(context);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener decides whether to dismiss; without one the button just closes.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			// Zero width with weight 1 splits the row evenly: a lone button fills it, and two
			// buttons take half each.
			parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
