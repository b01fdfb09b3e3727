/*
 * Progress dialog fixed to the horizontal style, where setDMax and setDProgress simply forward to
 * setMax and setProgress.
 */
package com.jalrirex.upgrade;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 带水平进度条的对话框
 */
public class ProgressBarDialog extends ProgressDialog {

	public ProgressBarDialog(Context context) {
		super(context);
		setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	}

	/** 设置进度最大值 */
	public void setDMax(int max) {
		setMax(max);
	}

	/** 设置当前进度 */
	public void setDProgress(int progress) {
		setProgress(progress);
	}
}
