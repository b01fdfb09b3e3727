package com.jalrirex.adapter;

import android.content.Context;

import com.jalrirex.model.SerialStruct;

import java.util.List;

/**
 * 剧集数字网格（第几集）
 */
public class SeriesVideoNumAdapter extends SeriesVideoListInPlayAdapter {

	public SeriesVideoNumAdapter(List<SerialStruct> data, Context context) {
		super(data, context);
	}

	@Override
	protected String label(int position) {
		return String.valueOf(position + 1);
	}
}
