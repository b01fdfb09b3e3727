package com.jalrirex.view.EditText;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容且获得焦点时右侧显示一个叉，点击清空内容
 */
public class ClearEditText extends EditText {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mIconSize;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.editTextStyle);
		mIconSize = (int) (18 * getResources().getDisplayMetrics().density);
		mPaint.setColor(Color.parseColor("#999999"));
		mPaint.setStrokeWidth(mIconSize / 8f);
		// Room on the right for the clear icon.
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + mIconSize, getPaddingBottom());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				invalidate();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private boolean isClearShown() {
		return isFocused() && length() > 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isClearShown()) {
			return;
		}
		// A cross in the right padding, drawn in scroll coordinates.
		float cx = getScrollX() + getWidth() - getPaddingRight() + mIconSize / 2f;
		float cy = getScrollY() + getHeight() / 2f;
		float r = mIconSize / 3f;
		canvas.drawLine(cx - r, cy - r, cx + r, cy + r, mPaint);
		canvas.drawLine(cx - r, cy + r, cx + r, cy - r, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && isClearShown()
				&& event.getX() > getWidth() - getPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
