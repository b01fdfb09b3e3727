/*
 * Shows a Dialog with a date picker and a 24-hour time picker stacked in a scrollable area, with
 * cancel and confirm buttons below. The constructor seeds both pickers. Confirming dismisses the
 * dialog and, if setCallBack supplied a callback, passes the chosen moment as text. In that text
 * the year is padded to four digits and the other fields to two.
 */
package com.jalrirex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * 选择日期和时间的对话框，确定后以"yyyy-MM-dd HH:mm"回调
 */
public class DatePickerDialog extends Dialog {

	public interface CommitCallBack {
		void onCommit(String date);
	}

	private CommitCallBack callBack;
	private DatePicker datePicker;
	private TimePicker timePicker;

	/**
	 * @param month 从0开始（Calendar.MONTH）
	 */
	public DatePickerDialog(Context context, int year, int month, int day, int hour, int min) {
		super(context);
		setTitle("选择时间");
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		datePicker = new DatePicker(context);
		// The month is zero-based here, as DatePicker expects. No change listener is attached,
		// because the values are read only on confirm.
		datePicker.init(year, month, day, null);
		timePicker = new TimePicker(context);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(min);
		LinearLayout pickers = new LinearLayout(context);
		pickers.setOrientation(LinearLayout.VERTICAL);
		pickers.addView(datePicker);
		pickers.addView(timePicker);
		// Both pickers together may be taller than the screen.
		ScrollView scroll = new ScrollView(context);
		scroll.addView(pickers);
		// Height 0 with weight 1 gives the scroll area whatever height is left after the button
		// row.
		root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (callBack != null) {
					// getMonth() is zero-based, so 1 is added; e.g. month index 0 is written as
					// 01. The fixed locale keeps the output independent of the device locale.
					callBack.onCommit(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
							datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
							timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
				}
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	public void setCallBack(CommitCallBack callBack) {
		this.callBack = callBack;
	}
}
