/*
 * Shows a small menu popup sized to its content, with two text entries. Tapping an entry dismisses
 * the popup and then reports a fixed index to the listener: 1 for yxgz and 0 for sjjr. The popup
 * is focusable and has a fully transparent background.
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
import android.widget.TextView;

import com.evnoto.util.LogUtils;
import com.zgtv.app.R;

/**
 * 网页菜单列表弹框
 * 
 */
public class PopupWindowWebViewLists extends PopupWindow {

	private Activity context;

	private View mPaneView;
	
	private TextView sjjr = null;
	
	private TextView yxgz = null;
	
	private PopupListLintener popListListener = null;
	

	public PopupWindowWebViewLists(Activity context,PopupListLintener listener) {
		super(context);
		this.context = context;
		this.popListListener = listener;
		init();
	}

	private void init() {
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPaneView = mLayoutInflater.inflate(R.layout.popup_webview_list, null);
	    sjjr = (TextView) mPaneView.findViewById(R.id.sjjr);
	    yxgz = (TextView) mPaneView.findViewById(R.id.yxgz);
		
	    // Dismissal happens before the callback, so the listener can safely open another popup or
	    // screen.
	    yxgz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				popListListener.selectItem(1);
			}
		});
	    
	    sjjr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				popListListener.selectItem(0);
			}
		});

		setContentView(mPaneView);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// The background is fully transparent, so nothing is drawn around the menu. Having a
		// background at all lets the focusable popup close on an outside touch or the back key.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		
		// Only logs each finger-down position; returning false lets the entries still receive
		// their clicks.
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
	
	
	/**
	 * id is the tapped entry's index, either 0 or 1.
	 */
	public interface PopupListLintener{
		public void selectItem(int id);
	}

}
