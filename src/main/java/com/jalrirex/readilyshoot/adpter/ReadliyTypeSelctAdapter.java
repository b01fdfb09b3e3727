/*
 * Channel choices shown as one name per row when publishing. addDatas appends and refreshData
 * replaces. Both end in a single notifyDataSetChanged.
 */
package com.jalrirex.readilyshoot.adpter;

import android.content.Context;
import android.view.Gravity;

import com.jalrirex.adapter.TextRowAdpter;
import com.jalrirex.readilyshoot.model.ReadilyShootTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布时选择频道的列表，每行一个频道名
 */
public class ReadliyTypeSelctAdapter extends TextRowAdpter<ReadilyShootTypeBean> {

	public ReadliyTypeSelctAdapter(Context context) {
		super(context, new ArrayList<ReadilyShootTypeBean>(), Gravity.CENTER_VERTICAL);
	}

	/** 追加数据 */
	public void addDatas(List<ReadilyShootTypeBean> datas) {
		// A null list adds nothing but still refreshes the view.
		if (datas != null) {
			data.addAll(datas);
		}
		notifyDataSetChanged();
	}

	/** 替换为新数据 */
	public void refreshData(List<ReadilyShootTypeBean> datas) {
		data.clear();
		// Reusing addDatas after clear means a null argument leaves the list empty.
		addDatas(datas);
	}

	@Override
	protected String text(ReadilyShootTypeBean item) {
		return item.getName();
	}
}
