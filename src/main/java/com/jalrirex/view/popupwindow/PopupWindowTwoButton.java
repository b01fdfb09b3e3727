/*
 * Shows a full-screen dialog with a title, content, a close icon and two buttons over a
 * translucent dark backdrop. A touch interceptor records the raw screen position of each
 * finger-down. Each control dismisses the popup and then calls one PopupWindowListener method with
 * that position: the close icon calls forkListener, botton_cancle calls rightButListener, and
 * botton_ok calls leftButListener with a null third argument. The text comes from the first
 * constructor or from initData, and both need init to have run.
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
import com.zgtv.app.R;

/**
 * 双按钮弹框
 * 
 */
public class PopupWindowTwoButton extends PopupWindow {

	private Activity context;

	private View mPaneView;

	private ImageView fork = null;
	
	private TextView title = null;
	
	private TextView content = null;
	
	private Button botton_ok = null;
	
	private Button botton_cancle = null;
	
	private PopupWindowListener listener = null;
	
	/**
	 * init runs first, so the view fields exist before setText uses them.
	 */
	public PopupWindowTwoButton(Activity context,Spanned titleT,Spanned contentT,String rightButStr,
			String leftButStr,PopupWindowListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		init();
		title.setText(titleT);
		content.setText(contentT);
		botton_ok.setText(rightButStr);
		botton_cancle.setText(leftButStr);
	}

	public PopupWindowTwoButton(Activity context,PopupWindowListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		init();
	}
	
	
	/**
	 * Every value is set directly; the content view is never hidden here, even when contentT is
	 * empty.
	 */
	public void initData(Spanned titleT,Spanned contentT,String rightButStr,String leftButStr){
		title.setText(titleT);
		content.setText(contentT);
		botton_ok.setText(rightButStr);
		botton_cancle.setText(leftButStr);
	}

	private void init() {
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPaneView = mLayoutInflater.inflate(R.layout.popup_two_button, null);
		fork = (ImageView) mPaneView.findViewById(R.id.fork);
		title = (TextView) mPaneView.findViewById(R.id.title);
		content = (TextView) mPaneView.findViewById(R.id.content);
		botton_ok = (Button) mPaneView.findViewById(R.id.botton_ok);
		botton_cancle = (Button) mPaneView.findViewById(R.id.botton_cancle);


		fork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			    dismiss();
			    listener.forkListener(x, y);
			}
		});
		
		// This button reports through rightButListener, and botton_ok reports through
		// leftButListener, whatever the button labels say.
		botton_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				listener.rightButListener(x, y);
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
		// ARGB black at alpha 0xb0 (176 of 255) dims the screen behind the dialog.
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
						// Returning false passes the event on, so the buttons still get their
						// clicks after the position is stored.
						return false;
					}
				});

	}
	
	/**
	 * Last finger-down position in raw screen coordinates; 0 until the first touch.
	 */
	private float x ;
	
	private float y ;

}
