/*
 * Reveals a right-side menu by scrolling: the last child is laid out just past the layout's right
 * edge, scrollX 0 shows only the content, and scrollX equal to the menu's measured width shows the
 * whole menu. A horizontal move beyond the touch slop makes onInterceptTouchEvent take the
 * gesture. onTouchEvent then drags within that range, and on release a Scroller, stepped by
 * computeScroll, animates to whichever end is nearer. open() jumps straight to either end and
 * stops any running animation first.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 可左滑的列表项：最后一个子View是右侧菜单（如删除），放在内容右边的屏幕外；
 * 左滑或open(true)把它滑出来，右滑或open(false)收回
 */
public class SwipeLayout extends FrameLayout {

	private final Scroller mScroller;
	private final int mTouchSlop;
	private float mDownX, mLastX;
	private boolean mDragging;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private int getMenuWidth() {
		// With fewer than two children there is no menu, so the width is 0 and drags and open()
		// stay at scrollX 0.
		return getChildCount() > 1 ? getChildAt(getChildCount() - 1).getMeasuredWidth() : 0;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (getChildCount() > 1) {
			View menu = getChildAt(getChildCount() - 1);
			int w = getWidth();
			// The vertical position from FrameLayout is kept, but the menu is moved to start at
			// this layout's width, outside the visible area until scrolled.
			menu.layout(w, menu.getTop(), w + menu.getMeasuredWidth(), menu.getBottom());
		}
	}

	/**
	 * 打开或关闭右侧菜单（无动画）
	 */
	public void open(boolean isOpen) {
		mScroller.forceFinished(true);
		if (getMenuWidth() == 0 && isOpen) {
			// Not measured yet: open once the menu has a width.
			post(new Runnable() {
				@Override
				public void run() {
					scrollTo(getMenuWidth(), 0);
				}
			});
		}
		// Before measuring, opening scrolls to 0 here, and the posted runnable opens it after
		// layout.
		scrollTo(isOpen ? getMenuWidth() : 0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left lowers getX and so raises scrollX: with scrollX 10, mLastX 200
			// and getX 180, x is 30.
			int x = (int) (getScrollX() + mLastX - ev.getX());
			scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
			mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Past half the menu width it snaps open, otherwise closed.
			int target = getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0;
			mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
			invalidate();
			mDragging = false;
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			invalidate();
		}
	}
}
