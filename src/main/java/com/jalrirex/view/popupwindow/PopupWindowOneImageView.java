/*
 * Shows a full-screen dimmed dialog like the one-button popup, but its action is an image set from
 * a resource id, and its title and message are Spanned. Tapping the close icon or the image
 * dismisses the window, passes the last press position to AppUtil.setClickLocation and then to the
 * PopupWindowListener. The touch interceptor is what keeps that position current.
 */
package com.jalrirex.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrirex.util.app.AppUtil;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

public class PopupWindowOneImageView extends PopupWindow {

	private Activity context;
	private View mPaneView;

	private ImageView fork = null;

	private TextView title = null;

	private TextView content = null;

	private ImageView imageView_ok = null;

	/**
	 * Raw screen coordinates of the latest ACTION_DOWN; the touch interceptor writes them and both
	 * click handlers read them. They are 0 before any press.
	 */
	private float x;
	private float y;

	private PopupWindowListener listener = null;

	public PopupWindowOneImageView(Activity context, Spanned title,
			Spanned content, int resid, PopupWindowListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		// Views are only bound in init, so init has to come before the setText and
		// setImageResource calls.
		init();
		this.title.setText(title);
		this.content.setText(content);
		this.imageView_ok.setImageResource(resid);
	}
	
	public PopupWindowOneImageView(Activity context, PopupWindowListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		init();
	}
	
	public void initData(Spanned title,Spanned content,int resid){
		this.title.setText(title);
		// Without content the message view is hidden, and later calls in this class do not show it
		// again.
		if (ObjTool.isNotNull(content)) {
			this.content.setText(content);
		}else{
			this.content.setVisibility(View.GONE);
		}
		this.imageView_ok.setImageResource(resid);
	}

	private void init() {
		mPaneView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popup_one_imageview, null);

		fork = (ImageView) mPaneView.findViewById(R.id.fork);
		title = (TextView) mPaneView.findViewById(R.id.title);
		content = (TextView) mPaneView.findViewById(R.id.content);
		imageView_ok = (ImageView) mPaneView.findViewById(R.id.imageView_ok);

		fork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupWindowOneImageView.this.dismiss();
				// The position goes to AppUtil before the listener is called.
				AppUtil.setClickLocation(context, x, y);
				listener.forkListener(x, y);
			}
		});

		imageView_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupWindowOneImageView.this.dismiss();
				AppUtil.setClickLocation(context, x, y);
				listener.leftButListener(x, y, null);
			}
		});

		// The window is sized to fill its parent in both directions, so the dimmed background
		// spreads behind the dialog.
		setContentView(mPaneView);
		// 设置弹出窗体的View
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的宽
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高

		setFocusable(false);
		// 设置弹出窗体不获取焦点
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 实例化一个ColorDrawable颜色为半透明
		setBackgroundDrawable(dw);
		// 设置弹出窗体的背景

		this.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					LogUtils.e(event.getRawX() + ":" + event.getRawY());
					x = event.getRawX();
					y = event.getRawY();
					break;
				default:
					break;
				}
				return false;
			}
		});

	}

}
