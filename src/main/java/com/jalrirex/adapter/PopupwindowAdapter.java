package com.jalrirex.adapter;

import android.content.Context;
import android.view.Gravity;

import java.util.List;

/**
 * 街道选择列表
 */
public class PopupwindowAdapter extends TextRowAdpter<String> {

	public PopupwindowAdapter(Context context, List<String> data) {
		super(context, data, Gravity.CENTER_VERTICAL);
	}

	@Override
	protected String text(String item) {
		return item;
	}
}
