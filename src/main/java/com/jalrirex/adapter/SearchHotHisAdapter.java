package com.jalrirex.adapter;

import android.content.Context;
import android.view.Gravity;

import java.util.List;

/**
 * 搜索历史列表
 */
public class SearchHotHisAdapter extends TextRowAdpter<String> {

	public SearchHotHisAdapter(List<String> data, Context context) {
		super(context, data, Gravity.CENTER_VERTICAL);
	}

	@Override
	protected String text(String item) {
		return item;
	}
}
