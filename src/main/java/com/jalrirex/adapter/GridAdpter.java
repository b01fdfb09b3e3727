package com.jalrirex.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnoto.util.ObjTool;

import java.util.List;

/**
 * 热门搜索关键词网格
 */
public class GridAdpter extends BaseAdapter {

	private List<String> data = null;

	private Context context = null;

	public GridAdpter(Context context, List<String> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return ObjTool.isNotNull(data) ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		title.setGravity(Gravity.CENTER);
		title.setText(data.get(position));
		return convertView;
	}
}
