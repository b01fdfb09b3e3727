/*
 * Draws a centred row of dots, one per page, with the current page's dot in a highlight color.
 * setIndication stores the count and the index, then triggers a redraw.
 */
package com.jalrirex.view.huadong;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分页指示器：一排圆点，当前页的点高亮
 */
public class PageControlView extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private int mCount;
	private int mCurrent;

	public PageControlView(Context context) {
		this(context, null);
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 3 * getResources().getDisplayMetrics().density;
	}

	/**
	 * @param count 总页数
	 * @param current 当前页
	 */
	public void setIndication(int count, int current) {
		mCount = count;
		mCurrent = current;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The preferred height is six radii, e.g. a 3 dp radius at density 2 is 6 px, so the
		// height is 36 px.
		int height = (int) (mRadius * 6);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float gap = mRadius * 4;
		// The first dot's x centres the row: with 3 dots and a gap of 4r, the outer centres are 8r
		// apart, so x = (width - 8r) / 2.
		float x = (getWidth() - gap * (mCount - 1)) / 2f;
		for (int i = 0; i < mCount; i++) {
			mPaint.setColor(i == mCurrent ? Color.parseColor("#e22d1e") : Color.parseColor("#cccccc"));
			canvas.drawCircle(x + i * gap, getHeight() / 2f, mRadius, mPaint);
		}
	}
}
