package com.jalrirex.view.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>Wheel is a kind of scroll view - onScrollingStarted() and onScrollingFinished() events is referred to start/finish point of scrolling.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
