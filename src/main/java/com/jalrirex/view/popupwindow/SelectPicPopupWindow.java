/*
 * Reuses the parent popup with a layout whose three item buttons all go to the caller's listener.
 * The getters look up two of those buttons by id.
 */
package com.jalrirex.view.popupwindow;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.zgtv.app.R;

/**
 * 随手拍添加图片/视频：拍照、相册选择、拍摄视频三个点击交给调用者的监听，
 * 由调用者按id区分并关闭弹窗；取消或点击弹窗上方空白处关闭
 */
public class SelectPicPopupWindow extends PopupWindowSelectPic {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, R.layout.select_pic_popup_window, itemsOnClick, R.id.btn_take_photo, R.id.btn_pick_photo, R.id.btn_take_video);
	}

	public Button getBtn_take_photo() {
		return (Button) mMenuView.findViewById(R.id.btn_take_photo);
	}

	public Button getBtn_pick_photo() {
		return (Button) mMenuView.findViewById(R.id.btn_pick_photo);
	}
}
