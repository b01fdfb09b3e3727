/*
 * A Gallery that turns every fling into a single step, so a fast swipe moves exactly one item
 * instead of scrolling freely.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 顶部轮播图用的Gallery：一次快速滑动只翻一张
 */
public class TopGallery extends Gallery {

	public TopGallery(Context context) {
		super(context);
	}

	public TopGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling moves exactly one item, like pressing left or right.
		int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		// Gallery's own fling scrolling never starts, because super.onFling is not called.
		onKeyDown(keyCode, null);
		return true;
	}
}
