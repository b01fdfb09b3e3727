package com.jalrirex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.List;

/**
 * 图片加名称的网格基类，子类只填充每一格
 */
public abstract class GridImgAdpter<T> extends BaseAdapter {

	protected List<T> data = null;

	public GridImgAdpter(List<T> data) {
		this.data = data;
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
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_img_adpter, parent, false);
			holder = new Holder();
			holder.img = (ImageView) convertView.findViewById(R.id.item_img);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.desc = (TextView) convertView.findViewById(R.id.item_desc);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		bind(holder, data.get(position));
		return convertView;
	}

	/** 填充一格 */
	protected abstract void bind(Holder holder, T item);

	protected static class Holder {
		ImageView img = null;
		TextView title = null;
		TextView desc = null;
	}
}
