/*
 * Label TextView drawn as an outline: transparent fill with a rounded stroke in a caller-chosen
 * width and color.
 */
package com.jalrirex.view.TextView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带圆角描边的标签文字（随手拍的分类：吐槽、提问等），描边颜色随分类设置
 */
public class CustomTextView extends TextView {

	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置描边宽度（px）和颜色
	 */
	public void setStrokeColorAndWidth1(int width, int color) {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.TRANSPARENT);
		// The radius is 3 dp in pixels, e.g. 3 × density 3.0 = 9 px.
		bg.setCornerRadius(3 * getResources().getDisplayMetrics().density);
		bg.setStroke(width, color);
		setBackgroundDrawable(bg);
	}
}
