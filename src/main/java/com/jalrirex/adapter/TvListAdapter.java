package com.jalrirex.adapter;

import android.content.Context;
import android.view.Gravity;

import com.jalrirex.model.TvInfo;

import java.util.List;

/**
 * 电视台/电台选择网格
 */
public class TvListAdapter extends TextRowAdpter<TvInfo> {

	public TvListAdapter(List<TvInfo> data, Context context) {
		super(context, data, Gravity.CENTER);
	}

	@Override
	protected String text(TvInfo item) {
		return item.getFc_name();
	}
}
