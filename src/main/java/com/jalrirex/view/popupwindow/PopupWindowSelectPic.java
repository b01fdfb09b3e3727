/*
 * A full-screen, focusable PopupWindow that inflates a layout and forwards clicks on the given
 * item ids to the caller's listener. It closes itself on the cancel button or on a tap above the
 * panel. The protected constructor lets subclasses reuse this behaviour with their own layout and
 * ids. Every layout passed in must contain btn_cancel and pop_layout.
 */
package com.jalrirex.view.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.zgtv.app.R;

/**
 * 选择头像/图片来源：拍照（photo_btn）或相册（local_img_btn），这两个点击交给调用者的监听，
 * 由调用者按id区分并关闭弹窗；取消或点击弹窗上方空白处关闭
 */
public class PopupWindowSelectPic extends PopupWindow {
	protected View mMenuView;

	public PopupWindowSelectPic(Activity context, View.OnClickListener itemsOnClick) {
		this(context, R.layout.popup_window_select_pic, itemsOnClick, R.id.photo_btn, R.id.local_img_btn);
	}

	/** 弹窗布局layout中itemIds这些按钮的点击交给itemsOnClick */
	protected PopupWindowSelectPic(Activity context, int layout, View.OnClickListener itemsOnClick, int... itemIds) {
		super(context);
		mMenuView = LayoutInflater.from(context).inflate(layout, null);
		for (int id : itemIds) {
			// Each id must exist in the layout, because the result of findViewById is used
			// directly.
			mMenuView.findViewById(id).setOnClickListener(itemsOnClick);
		}
		mMenuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// 半透明背景
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// pop_layout's top edge is the boundary: an up event above it dismisses the popup,
				// and every touch is consumed.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < height) {
					dismiss();
				}
				return true;
			}
		});
	}
}
