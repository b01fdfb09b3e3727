package com.jalrirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnoto.util.ObjTool;

import java.util.List;

/**
 * 一行文字的列表/网格基类，子类只给出每一项的文字
 */
public abstract class TextRowAdpter<T> extends BaseAdapter {

	protected List<T> data = null;

	private Context context = null;

	private int gravity;

	public TextRowAdpter(Context context, List<T> data, int gravity) {
		this.data = data;
		this.context = context;
		this.gravity = gravity;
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
		title.setGravity(gravity);
		title.setText(text(data.get(position)));
		return convertView;
	}

	/** 每一项显示的文字 */
	protected abstract String text(T item);
}
