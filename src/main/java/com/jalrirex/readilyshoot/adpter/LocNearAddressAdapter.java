package com.jalrirex.readilyshoot.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前位置附近的地点列表，每行一个地点名
 */
public class LocNearAddressAdapter extends BaseAdapter {
	private Context mContext;
	private List<PoiInfo> mDataList = new ArrayList<PoiInfo>();

	public LocNearAddressAdapter(Context context) {
		mContext = context;
	}

	/** 用新的检索结果替换列表 */
	public void addData(List<PoiInfo> datas) {
		mDataList.clear();
		if (datas != null) {
			mDataList.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public PoiInfo getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		PoiInfo info = mDataList.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(info.name == null ? "" : info.name);
		return convertView;
	}
}
