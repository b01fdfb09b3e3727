/*
 * Builds a bottom sheet entirely in code: a white column of option rows above a separate cancel
 * row, inside a transparent, full-width Dialog pinned to the bottom of the screen. builder() must
 * be called first, since it creates both the dialog and the content column that setCancelable,
 * setCanceledOnTouchOutside, addSheetItem and show use. After that, chained addSheetItem calls
 * append options in order and show() displays the sheet. Tapping an option dismisses the sheet and
 * then reports the option's zero-based position.
 */
package com.jalrirex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zgtv.app.R;

/**
 * 底部上拉选择框：一列选项加一个取消按钮，点选项时先关闭再回调
 */
public class ActionSheetDialog {

	/**
	 * Only one color is defined; addSheetItem parses its hex string when it creates the row.
	 */
	public enum SheetItemColor {
		Blue("#037BFF");

		private final String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private Context context;
	private Dialog dialog;
	private LinearLayout lLayoutContent;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	/**
	 * Creates a new view tree and dialog on every call, so calling it again drops items added
	 * before. Returns this for chaining.
	 */
	public ActionSheetDialog builder() {
		float dp = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(Math.round(8 * dp), 0, Math.round(8 * dp), Math.round(8 * dp));
		lLayoutContent = new LinearLayout(context);
		lLayoutContent.setOrientation(LinearLayout.VERTICAL);
		lLayoutContent.setBackgroundColor(Color.WHITE);
		root.addView(lLayoutContent);
		TextView cancel = createItem("取消", Color.BLACK);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The gap separates the cancel row from the options block; the window's transparent
		// background shows through it.
		lp.topMargin = Math.round(8 * dp);
		root.addView(cancel, lp);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Full-width layout plus bottom gravity makes the sheet span the lower edge of the screen.
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * 添加一个选项，which为它的序号（从0开始）
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, final OnSheetItemClickListener listener) {
		// The index is read before the row is added, so the first item gets 0, the second gets 1,
		// and so on.
		final int which = lLayoutContent.getChildCount();
		TextView item = createItem(strItem, Color.parseColor(color.color));
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs after the sheet has already been dismissed.
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(which);
				}
			}
		});
		lLayoutContent.addView(item);
		return this;
	}

	public void show() {
		dialog.show();
	}

	private TextView createItem(String text, int color) {
		float dp = context.getResources().getDisplayMetrics().density;
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(color);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(Color.WHITE);
		tv.setPadding(0, Math.round(12 * dp), 0, Math.round(12 * dp));
		return tv;
	}
}
