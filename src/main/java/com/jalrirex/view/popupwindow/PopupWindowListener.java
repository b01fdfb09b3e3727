package com.jalrirex.view.popupwindow;

/**
 * 弹出窗按钮回调，x、y是点击位置
 */
public interface PopupWindowListener {

	/**
	 * 左按钮；obj为弹窗带回的内容（如输入框的文字），没有时为null
	 */
	void leftButListener(float x, float y, Object obj);

	/**
	 * 右按钮
	 */
	void rightButListener(float x, float y);

	/**
	 * 关闭（叉）按钮
	 */
	void forkListener(float x, float y);
}
