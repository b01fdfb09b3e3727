package com.jalrirex.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrirex.model.TvInfo;
import com.evnoto.util.ObjTool;

import java.util.List;

/**
 * 电视台/电台选择网格
 */
public class TvListAdapter extends BaseAdapter {

	private List<TvInfo> data = null;

	private Context context = null;

	public TvListAdapter(List<TvInfo> data, Context context) {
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
		title.setText(data.get(position).getFc_name());
		return convertView;
	}
}
