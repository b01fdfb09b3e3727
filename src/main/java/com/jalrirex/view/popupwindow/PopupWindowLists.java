/*
 * Small two-item menu window sized to its content; tapping either item dismisses it and reports
 * that item's fixed index, 0 or 1, to a PopupListLintener. The touch interceptor only logs press
 * coordinates and lets every touch through.
 */
package com.jalrirex.view.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnoto.util.LogUtils;
import com.zgtv.app.R;

public class PopupWindowLists extends PopupWindow{
	/**主视图**/
	private View mPaneView;
	private TextView sjjr=null;
	private TextView yxgz=null;
	private PopupListLintener popListListener=null;
	private Activity context;
	
	public PopupWindowLists(Activity context,PopupListLintener listener){
		super(context);
		this.context=context;
		this.popListListener=listener;
		init();
	}

	/**
	 * 初始化窗口
	 */
	private void init(){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mPaneView = inflater.inflate(R.layout.popup_list, null);
		
		
		sjjr=(TextView)mPaneView.findViewById(R.id.sjjr);
		yxgz=(TextView)mPaneView.findViewById(R.id.yxgz);
		
		// yxgz reports 1 and sjjr reports 0; callers rely on these fixed indices.
		yxgz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				popListListener.selectItem(1);
			}
		});
		sjjr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				popListListener.selectItem(0);
			}
		});
		
		this.setContentView(mPaneView);
		// Wraps content in both directions, so the layout sets the window's size rather than the
		// screen.
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		// Unlike the other windows, no position is stored; the interceptor only logs and returns
		// false, so clicks still reach both items.
		this.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					LogUtils.e(event.getRawX() + ":" + event.getRawY());
					break;
				default:
					break;
				}

				return false;
			}
		});
	}
	
	
	/**
	 * position is 0 for sjjr and 1 for yxgz, and the window is already dismissed when selectItem
	 * runs.
	 */
	public interface PopupListLintener{
		public void selectItem(int position);
	}
	

}
