/*
 * Builds a pull-to-refresh header in code, a small spinner beside a gray status line, and maps the
 * library's refresh callbacks onto it. The spinner is visible only between refresh begin and
 * completion; the other callbacks hide it and set their own status text.
 */
package com.jalrirex.readilyshoot.ptr;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrUIHandler;

/**
 * 下拉刷新头部：转圈加状态文字，随刷新过程显示"下拉刷新"、"正在刷新..."、"刷新完成"
 */
public class PtrCustomRefreshHeader extends LinearLayout implements PtrUIHandler {

	private ProgressBar mProgressBar;
	private TextView mTvStatus;

	public PtrCustomRefreshHeader(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// Converts 10dp to pixels, e.g. 10 × density 2.0 gives 20 px, reused as the vertical
		// padding and as the text's left gap.
		int padding = Math.round(10 * getResources().getDisplayMetrics().density);
		setPadding(0, padding, 0, padding);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(mProgressBar);
		mTvStatus = new TextView(context);
		mTvStatus.setTextColor(Color.GRAY);
		mTvStatus.setPadding(padding, 0, 0, 0);
		addView(mTvStatus);
		// Sets the idle text with the spinner hidden; passing null is fine because onUIReset never
		// reads the frame.
		onUIReset(null);
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		mProgressBar.setVisibility(GONE);
		mTvStatus.setText("下拉刷新");
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		mProgressBar.setVisibility(GONE);
		mTvStatus.setText("释放立即刷新");
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		mProgressBar.setVisibility(VISIBLE);
		mTvStatus.setText("正在刷新...");
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		mProgressBar.setVisibility(GONE);
		mTvStatus.setText("刷新完成");
	}
}
