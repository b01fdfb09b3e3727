package com.jalrirex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 商家须知的一条：前面一个圆点，后面是文字
 */
public class PointView extends LinearLayout {

	private TextView tvNote;

	public PointView(Context context) {
		this(context, null);
	}

	public PointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		float dp = getResources().getDisplayMetrics().density;
		setPadding(0, Math.round(4 * dp), 0, Math.round(4 * dp));
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.parseColor("#999999"));
		View point = new View(context);
		point.setBackgroundDrawable(dot);
		LayoutParams lp = new LayoutParams(Math.round(6 * dp), Math.round(6 * dp));
		lp.rightMargin = Math.round(8 * dp);
		addView(point, lp);
		tvNote = new TextView(context);
		tvNote.setTextColor(Color.parseColor("#666666"));
		addView(tvNote, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setNote(String note) {
		tvNote.setText(note);
	}
}
