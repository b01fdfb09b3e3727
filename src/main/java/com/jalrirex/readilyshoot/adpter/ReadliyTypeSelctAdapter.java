package com.jalrirex.readilyshoot.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrirex.readilyshoot.model.ReadilyShootTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布时选择频道的列表，每行一个频道名
 */
public class ReadliyTypeSelctAdapter extends BaseAdapter {
	private Context mContext;
	private List<ReadilyShootTypeBean> mDataList = new ArrayList<ReadilyShootTypeBean>();

	public ReadliyTypeSelctAdapter(Context context) {
		mContext = context;
	}

	/** 追加数据 */
	public void addDatas(List<ReadilyShootTypeBean> datas) {
		if (datas != null) {
			mDataList.addAll(datas);
		}
		notifyDataSetChanged();
	}

	/** 替换为新数据 */
	public void refreshData(List<ReadilyShootTypeBean> datas) {
		mDataList.clear();
		addDatas(datas);
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public ReadilyShootTypeBean getItem(int position) {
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
		String name = mDataList.get(position).getName();
		((TextView) convertView.findViewById(android.R.id.text1)).setText(name == null ? "" : name);
		return convertView;
	}
}
