/*
 * Holds a page footer's back and refresh image buttons as public fields that callers assign and
 * read directly.
 */
package com.jalrirex.readilyshoot.model;

import android.widget.ImageView;

/**
 * 页面底部按钮
 */
public class ActFooter {

	public ImageView mBackBtn;
	public ImageView mRefreshBtn;

}
