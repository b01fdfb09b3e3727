/*
 * Draws 1dp separators between RecyclerView items. getItemOffsets reserves a strip after each
 * item, on the right for HORIZONTAL or below otherwise, and onDraw fills exactly that strip with
 * the given color. Both methods branch on the same orientation value, so the drawn line always
 * matches the reserved space.
 */
package com.jalrirex.readilyshoot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分割线：横向列表在每项右侧画竖线，纵向列表在每项下方画横线，线宽1dp。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private int mOrientation;
	private int mDividerSize;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DividerItemDecoration(Context context, int orientation, int color) {
		mOrientation = orientation;
		// Density is rounded to whole pixels with a floor of 1: density 0.75 still gives a 1px
		// line, and 2.625 gives 3px.
		mDividerSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Any orientation other than HORIZONTAL, VERTICAL included, takes the bottom-strip branch.
		if (mOrientation == LinearLayoutManager.HORIZONTAL) {
			outRect.set(0, 0, mDividerSize, 0);
		} else {
			outRect.set(0, 0, 0, mDividerSize);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int count = parent.getChildCount();
		// A line is drawn after every visible child, the last one included.
		for (int i = 0; i < count; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			if (mOrientation == LinearLayoutManager.HORIZONTAL) {
				// The reserved offset begins after the child's right margin, and the line spans
				// the parent's height less top and bottom padding.
				int left = child.getRight() + params.rightMargin;
				c.drawRect(left, parent.getPaddingTop(), left + mDividerSize,
						parent.getHeight() - parent.getPaddingBottom(), mPaint);
			} else {
				// Same rule as the horizontal case, turned for rows: the line starts below the
				// bottom margin and spans the padded width.
				int top = child.getBottom() + params.bottomMargin;
				c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
						top + mDividerSize, mPaint);
			}
		}
	}
}
