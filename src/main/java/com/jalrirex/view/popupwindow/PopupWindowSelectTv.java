/*
 * Wraps an XChannelChooseView in a full-screen dimmed popup that slides in with the AnimBottom
 * style and forwards pane clicks to the caller's listener; all setup happens in the constructor.
 */
package com.jalrirex.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalrirex.view.XChannelChooseView;
import com.zgtv.app.R;

public class PopupWindowSelectTv extends PopupWindow {

	private View mMenuView;

	private XChannelChooseView xChannelChooseView = null;

	public PopupWindowSelectTv(Activity context,
			XChannelChooseView.OnChannelPaneClickListener itemsOnClick) {
		super(context);

		mMenuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popup_select_tv, null);

		 xChannelChooseView = (XChannelChooseView) mMenuView
				.findViewById(R.id.select_tv);
		// The caller's listener goes straight to the channel view, and this popup never dismisses
		// itself in response to those clicks.
		xChannelChooseView.setPaneClickListener(itemsOnClick);

		// 设置弹出窗体的View
		setContentView(mMenuView);
		// 设置弹出窗体的宽
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		setFocusable(true);
		// 设置弹出窗体动画效果
		setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}

}
