/*
 * Shows a full-screen dialog with an image, content text, a close icon and two buttons over a
 * translucent dark backdrop. A touch interceptor records the raw position of each finger-down.
 * Each control dismisses the popup and then passes that position to the PopupWindowListener: the
 * close icon calls forkListener, botton_cancle calls rightButListener, and botton_ok calls
 * leftButListener with null. There is no title view. Callers fill the dialog through initData
 * after construction.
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
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

/**
 * 带图片的双按钮弹框
 * 
 */
public class PopupWindowTwoButtonIcon extends PopupWindow {

	private Activity context;

	private View mPaneView;

	private ImageView fork = null;
	
	private TextView content = null;
	
	private Button botton_ok = null;
	
	private Button botton_cancle = null;
	
	private PopupWindowListener listener = null;
	
	/**
	 * Filled only by the four-argument initData; the three-argument overload leaves it as it is.
	 */
	private ImageView gift_image = null;
	
	public PopupWindowTwoButtonIcon(Activity context,PopupWindowListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		init();
	}
	
	
	/**
	 * Hands gift_url and gift_image to the application's image loader with the shared goods
	 * options and listener, then sets the text through the three-argument overload.
	 */
	public void initData(String gift_url,Spanned contentT,String rightButStr,String leftButStr){
		CustomApplication.instance.getImageLoader().displayImage(gift_url,gift_image, CustomApplication.optionsGoods,CustomApplication.afdListener);
		initData(contentT, rightButStr, leftButStr);
	}
	
	/**
	 * Updates only the text, so an image loaded earlier stays in place.
	 */
	public void initData(Spanned contentT,String rightButStr,String leftButStr){
		content.setText(contentT);
		botton_ok.setText(rightButStr);
		botton_cancle.setText(leftButStr);
	}

	private void init() {
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPaneView = mLayoutInflater.inflate(R.layout.popup_two_icon_button, null);
		fork = (ImageView) mPaneView.findViewById(R.id.fork);
		gift_image = (ImageView) mPaneView.findViewById(R.id.gift_image);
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
		
		botton_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				// The cancel button maps to rightButListener, and the ok button below maps to
				// leftButListener.
				listener.rightButListener(x, y);
			}
		});
		
		botton_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    dismiss();
			    listener.leftButListener(x, y, null);
			}
		});
		

		setContentView(mPaneView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(false);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// ARGB black at alpha 0xb0 (176 of 255) darkens the screen behind the dialog.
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
						// false lets the click reach the buttons after x and y are stored.
						return false;
					}
				});

	}
	
	/**
	 * Position of the last finger-down in raw screen coordinates; 0 before any touch.
	 */
	private float x ;
	
	private float y ;

}
