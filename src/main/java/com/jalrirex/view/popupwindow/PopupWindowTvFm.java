/*
 * Hosts a channel chooser view in a full-screen, almost transparent popup and hands the caller's
 * pane listener to that chooser. Lifting a finger above the top of pop_layout or below the
 * chooser's bottom edge dismisses the popup. cView is public, so callers can reach the chooser
 * directly.
 */
package com.jalrirex.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.jalrirex.view.XChannelChooseViewNew;
import com.evnoto.util.LogUtils;
import com.zgtv.app.R;

public class PopupWindowTvFm extends PopupWindow {

	private Activity context;
	
	private View mPaneView;
	
	public XChannelChooseViewNew cView;

	public PopupWindowTvFm(Activity context,XChannelChooseViewNew.OnChannelPaneClickListener listener) {
		super(context);
		this.context = context;
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPaneView = mLayoutInflater.inflate(R.layout.popup_tvfm_new, null);

		cView = (XChannelChooseViewNew) mPaneView
				.findViewById(R.id.tvFmChooseView);
		cView.setPaneClickListener(listener);
		
		setContentView(mPaneView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x10ffffff);
		setBackgroundDrawable(dw);

		mPaneView.setOnTouchListener(new View.OnTouchListener() { // 点击外部区域关闭的方法
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// height is the top of pop_layout relative to its parent. bottom is the
						// chooser's bottom relative to its parent plus its window y. Example: a
						// top of 200 and a chooser bottom of 600 at window y 100 give a bottom of
						// 700; a release at y 150 or 750 dismisses, and one at y 400 does not.
						int height = mPaneView.findViewById(R.id.pop_layout)
								.getTop();
						int bottom = mPaneView.
								findViewById(R.id.tvFmChooseView)
								.getBottom();
						int[] location = new int[2];
						mPaneView.findViewById(R.id.tvFmChooseView)
								.getLocationInWindow(location);
						bottom += location[1];
						int y = (int) event.getY();
						if (event.getAction() == MotionEvent.ACTION_UP) {
							if (y < height || y > bottom) {
								dismiss();
							}
						}
						// Consuming every event on the root keeps the gesture here, so the
						// ACTION_UP used above arrives.
						return true;
					}
				});
		// Only logs each finger-down position; returning false lets the event carry on to the
		// content.
		setTouchInterceptor(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							LogUtils.e(event.getRawX() + ":"
									+ event.getRawY());

							break;
						}
						return false;
					}
				});

	}

}
