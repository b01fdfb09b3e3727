/*
 * Shows a small transparent popup holding a single reply icon; tapping the icon dismisses the
 * window and then calls the ReplyListener. Both constructors store the activity and listener and
 * run init.
 */
package com.jalrirex.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zgtv.app.R;

public class PopupWindowReply extends PopupWindow {

	private Activity context;
	private View mPaneView;

	private ImageView reply = null;

	private ReplyListener listener;
	
	public interface ReplyListener{
		void onReplyListener(String replyId);
	}

	public PopupWindowReply(Activity context, ReplyListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		init();
	}

	public PopupWindowReply(Activity context, String title, String content,
			String rightButStr, ReplyListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		init();
	}


	private void init() {
		mPaneView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_reply,
				null);

		reply = (ImageView) mPaneView.findViewById(R.id.reply);
		reply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Dismisses before notifying, so the popup is already closed when onReplyListener
				// runs.
				dismiss();
				listener.onReplyListener("");
			}
		});

		// The window wraps the icon and has a transparent background, so only the icon is visible.
		setContentView(mPaneView);
		// 设置弹出窗体的View
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的宽
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高

		setFocusable(true);
		// 设置弹出窗体可获取焦点
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 实例化一个ColorDrawable颜色为透明
		setBackgroundDrawable(dw);
		// 设置弹出窗体的背景

		this.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				default:
					break;
				}
				// The interceptor handles no action and returns false, leaving every touch to the
				// popup's default handling.
				return false;
			}
		});

	}

}
