/*
 * List of nearby points of interest from a Baidu map search, one name per row. Each call to
 * addData replaces the whole list rather than appending. Row layout and the backing data list come
 * from the TextRowAdpter superclass.
 */
package com.jalrirex.readilyshoot.adpter;

import android.content.Context;
import android.view.Gravity;

import com.baidu.mapapi.search.core.PoiInfo;
import com.jalrirex.adapter.TextRowAdpter;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前位置附近的地点列表，每行一个地点名
 */
public class LocNearAddressAdapter extends TextRowAdpter<PoiInfo> {

	public LocNearAddressAdapter(Context context) {
		super(context, new ArrayList<PoiInfo>(), Gravity.CENTER_VERTICAL);
	}

	/** 用新的检索结果替换列表 */
	public void addData(List<PoiInfo> datas) {
		// Clears first, so a null or empty result leaves the list empty, not holding the previous
		// search.
		data.clear();
		if (datas != null) {
			data.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public PoiInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	protected String text(PoiInfo item) {
		// The row text is the point of interest's name field, with no null handling here.
		return item.name;
	}
}
