package com.jalrirex.adapter;

import android.content.Context;
import android.view.Gravity;

import java.util.List;

/**
 * 热门搜索关键词网格
 */
public class GridAdpter extends TextRowAdpter<String> {

	public GridAdpter(Context context, List<String> data) {
		super(context, data, Gravity.CENTER);
	}

	@Override
	protected String text(String item) {
		return item;
	}
}
