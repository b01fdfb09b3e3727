/*
 * Shows a full-screen, dialog-style popup with a title, optional content text, a close icon and
 * one button over a translucent dark backdrop. A touch interceptor stores the raw screen position
 * of each finger-down. Both the close icon and the button dismiss the popup first and then pass
 * that stored position to the PopupWindowListener. The text comes from the second constructor or
 * from an initData overload, which work only after init has looked up the views.
 */
package com.jalrirex.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

/**
 * 单按钮弹框
 * 
 */
public class PopupWindowTiming extends PopupWindow {

	/**
	 * Used only in init, to obtain the layout inflater.
	 */
	private Activity context;

	private View mPaneView;

	private ImageView fork = null;

	private TextView title = null;

	private TextView content = null;
	
	private Button botton_ok = null;
	
	private PopupWindowListener listener = null;

	public PopupWindowTiming(Activity context,PopupWindowListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		init();
	}
	
	/**
	 * init has to run before the setText calls, because it assigns title, content and botton_ok.
	 * This path always sets contentT and never hides the content view.
	 */
	public PopupWindowTiming(Activity context, String titleT,String contentT,String rightButStr,
			PopupWindowListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		init();
		title.setText(titleT);
		content.setText(contentT);
		botton_ok.setText(rightButStr);
	}
	
	/**
	 * When contentT fails the ObjTool.isNotNull check, the content view is set to GONE. Nothing
	 * here sets it visible again, so a later call that passes content leaves it hidden.
	 */
	public void initData(String titleT,String contentT,String rightButStr){
		title.setText(titleT);
		if(ObjTool.isNotNull(contentT)){
			content.setText(contentT);
		}else{
			content.setVisibility(View.GONE);
		}
		botton_ok.setText(rightButStr);
	}
	
	/**
	 * Same as the String overload, but the title keeps its spans.
	 */
	public void initData(Spanned titleT,String contentT,String rightButStr){
		title.setText(titleT);
		if(ObjTool.isNotNull(contentT)){
			content.setText(contentT);
		}else{
			content.setVisibility(View.GONE);
		}
		botton_ok.setText(rightButStr);
	}

	private void init() {
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPaneView = mLayoutInflater.inflate(R.layout.popup_one_button, null);
		fork = (ImageView) mPaneView.findViewById(R.id.fork);
		title = (TextView) mPaneView.findViewById(R.id.title);
		content = (TextView) mPaneView.findViewById(R.id.content);
		botton_ok = (Button) mPaneView.findViewById(R.id.botton_ok);


		fork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			    dismiss();
			    // x and y hold the position of the last ACTION_DOWN, which is the touch that
			    // produced this click.
			    listener.forkListener(x,y);
			}
		});
		
		botton_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    dismiss();
			    // The third argument is always null from this button.
			    listener.leftButListener(x, y, null);
			}
		});
		

		setContentView(mPaneView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(false);
		// ARGB black with alpha 0xb0 (176 of 255, about 69% opaque) darkens whatever is behind the
		// full-screen popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		
		// 记录按下位置，回调时传出
		setTouchInterceptor(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							LogUtils.e(event.getRawX() + ":"
									+ event.getRawY());
							x = event.getRawX();
							y = event.getRawY();
						
							break;
						}
						// Returning false lets the event continue to the popup's views, so the
						// icon and the button still receive their clicks.
						return false;
					}
				});

	}
	
	/**
	 * Both stay 0 until the interceptor sees its first finger-down.
	 */
	private float x ;
	
	private float y ;
	
	
}
