/*
 * Shows a full-screen dimmed dialog with a title, an optional message, a close icon and one
 * button, and reports which of them was tapped to a PopupWindowListener. init inflates the layout
 * and wires the clicks. The text is filled either by the five-argument constructor or by a later
 * initData call, and initData must come after construction because it writes into views found in
 * init. A touch interceptor records where the last press landed, so each click can hand those
 * screen coordinates to the listener.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

public class PopupWindowOneButton extends PopupWindow {

	private Activity context;
	private View mPaneView;

	private ImageView fork = null;

	private TextView title = null;

	private TextView content = null;

	private Button botton_ok = null;

	/**
	 * Raw screen coordinates of the most recent ACTION_DOWN seen by the touch interceptor; both
	 * stay 0 until the first press.
	 */
	private float x;
	private float y;

	private PopupWindowListener listener = null;

	public PopupWindowOneButton(Activity context, PopupWindowListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		init();
	}

	public PopupWindowOneButton(Activity context, String title,
			String content, String rightButStr, PopupWindowListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		// init must run first because title, content and botton_ok are only assigned there.
		init();
		this.title.setText(title);
		this.content.setText(content);
		this.botton_ok.setText(rightButStr);
	}
	
	public void initData(String title,String content,String rightButStr){
		this.title.setText(title);
		// When ObjTool.isNotNull rejects the message, the content view is hidden instead of being
		// filled; nothing in this class makes it visible again, so a later call that passes a
		// message leaves it hidden.
		if (ObjTool.isNotNull(content)) {
			this.content.setText(content);
		}else{
			this.content.setVisibility(View.GONE);
		}
		this.botton_ok.setText(rightButStr);
	}
	
	public void initData(Spanned title,String content,String rightButStr){
		this.title.setText(title);
		if (ObjTool.isNotNull(content)) {
			this.content.setText(content);
		}else{
			this.content.setVisibility(View.GONE);
		}
		this.botton_ok.setText(rightButStr);
	}

	private void init() {
		mPaneView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popup_one_button, null);

		fork = (ImageView) mPaneView.findViewById(R.id.fork);
		title = (TextView) mPaneView.findViewById(R.id.title);
		content = (TextView) mPaneView.findViewById(R.id.content);
		botton_ok = (Button) mPaneView.findViewById(R.id.botton_ok);

		fork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupWindowOneButton.this.dismiss();
				// Dismisses first, then reports the coordinates of the press that led to this tap.
				listener.forkListener(x, y);
			}
		});

		botton_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupWindowOneButton.this.dismiss();
				// The single button is reported through leftButListener, with null as its third
				// argument.
				listener.leftButListener(x, y, null);
			}
		});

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
